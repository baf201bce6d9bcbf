/*
 * Immutable pid and uid pair stored as a callback's cookie.
 */
package cn.egame.terminal.droidplugin.manager;

final class ProcessKey {

    final int pid;
    final int uid;

    ProcessKey(int pid, int uid) {
        this.pid = pid;
        this.uid = uid;
    }

}

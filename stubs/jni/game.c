/*
 * Stand-in for the game's native side: implements cn.uc.gamesdk.jni.JniCallback's natives by
 * printing "JniCallback.<name>(<text>)" to standard output (through java.lang.System.out).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void print(JNIEnv *env, const char *name, jstring text)
{
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : "";
    size_t size = strlen(name) + strlen(chars) + 16;
    char line[size];
    snprintf(line, size, "JniCallback.%s(%s)", name, chars);
    if (text)
        (*env)->ReleaseStringUTFChars(env, text, chars);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass stream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

#define WITH_TEXT(name) \
    JNIEXPORT void JNICALL Java_cn_uc_gamesdk_jni_JniCallback_##name(JNIEnv *env, jclass cls, jstring text) \
    { print(env, #name, text); }
#define WITHOUT_TEXT(name) \
    JNIEXPORT void JNICALL Java_cn_uc_gamesdk_jni_JniCallback_##name(JNIEnv *env, jclass cls) \
    { print(env, #name, NULL); }

WITH_TEXT(initSucc)
WITH_TEXT(initFailed)
WITH_TEXT(loginSucc)
WITH_TEXT(loginFailed)
WITH_TEXT(exit)
WITH_TEXT(exitCanceled)
WITH_TEXT(createOrderSucc)
WITH_TEXT(payUserExit)
WITHOUT_TEXT(logoutSucc)
WITHOUT_TEXT(logoutFailed)

#!/usr/bin/env bash
# Builds and runs the app shell in its host, Robolectric (see README.md).
#   ./run.sh test                 build and run the tests
#   ./run.sh start [CALLS_FILE] [-Dnetwork=13]   start the app (MainActivity) and make the game's calls
#   ./run.sh usersdk [INPUT_FILE] run the user SDK's example
#   ./run.sh server PORT LATEST_VERSION APK_FILE [forced]   the version server stand-in
set -euo pipefail
cd "$(dirname "$0")"

deps() {
  local missing=()
  command -v aapt >/dev/null || missing+=(aapt)
  [ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
  command -v openssl >/dev/null || missing+=(openssl)
  command -v gcc >/dev/null || missing+=(gcc)
  if [ ${#missing[@]} -gt 0 ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}"
  fi
}

case "${1:-test}" in
  test) deps; mvn -B test ;;
  start) deps; file=$(realpath "${2:-examples/game-calls.txt}"); shift $(($# < 2 ? $# : 2))
    mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dcalls="$file" "$@" ;;
  usersdk) deps; file=$(realpath "${2:-examples/usersdk-input.txt}"); shift $(($# < 2 ? $# : 2))
    mvn -B test -Dtest=UserSdkExample -Dsurefire.failIfNoSpecifiedTests=false -Dinput="$file" "$@" ;;
  server) shift; exec java stubs/java/cn/callevex/updateserver/VersionServer.java "$@" ;;
  *) echo "usage: $0 test | start [CALLS_FILE] | usersdk [INPUT_FILE] | server PORT LATEST_VERSION APK_FILE [forced]" >&2; exit 2 ;;
esac

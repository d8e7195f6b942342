#!/usr/bin/env bash
# The start: runs the server stand-in on this machine, then the app from its start under
# Robolectric (AppLauncher), pointed at it through api.url. Run from anywhere in the checkout.
set -euo pipefail
cd "$(dirname "$0")/../.."
port=${PORT:-8808}
mkdir -p target
java stubs/server/ApiServer.java "$port" > target/api-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 100); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done
mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dapi.url="http://127.0.0.1:$port/api"
echo "--- server log"
cat target/api-server.log

#!/usr/bin/env bash
# Starts the program in a release run: Firebird (when it is down), an empty database when there is
# none (the program applies the schema itself, from update.zip), Netzwerkversion.ini, then
# Control.Main under the desktop's display (a private Xvfb when there is none).
# Usage: ./start.sh [PRODUCT-ID]   (16 when left out; 0 Faktura, 1 Dienstplaner, 11 Collector,
#        12 Trainer, 14 Breeder, 17 ScoutAdmin, 18 Schluessel, 100/101 Test)
# Settings (environment): BUILD_DIR, APP_DIR, FB_DATA, DB_FILE, XVFB_DISPLAY, VENDOR_DIR, VENDOR_PORT,
# SYNC_PORT, JAVA_OPTS.
set -eu
cd "$(dirname "$0")"
ROOT=$(pwd)
BUILD=${BUILD_DIR:-$ROOT/target}
APP=${APP_DIR:-$BUILD/app}
FB_DATA=${FB_DATA:-/var/lib/firebird/3.0/data}
DB_FILE=${DB_FILE:-SFW.FDB}

[ -f "$BUILD/classes/Control/Main.class" ] && [ -f "$BUILD/update.zip" ] || mvn -q -B -DskipTests -DbuildDir="$BUILD" package
[ -f "$BUILD/classpath.txt" ] || mvn -q -B -DbuildDir="$BUILD" dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile="$BUILD/classpath.txt"

pgrep -x firebird >/dev/null || { /usr/sbin/fbguard -daemon -forever; sleep 3; }
. /etc/firebird/3.0/SYSDBA.password
if [ ! -f "$FB_DATA/$DB_FILE" ]; then
  echo "CREATE DATABASE 'localhost:$FB_DATA/$DB_FILE' USER 'SYSDBA' PASSWORD '$ISC_PASSWORD' DEFAULT CHARACTER SET UTF8;" | isql-fb -q
fi

mkdir -p "$APP"
cp "$BUILD/update.zip" "$APP/update.zip"
# the shipped print templates go to the install's template folder, which the program copies from
cp -r "$BUILD/classes/templates" "$APP/"
cat > "$APP/Netzwerkversion.ini" <<INI
HOST=localhost
PATH=$FB_DATA/
DB=$DB_FILE
USER=SYSDBA
PW=$ISC_PASSWORD
INI

if [ -z "${DISPLAY:-}" ]; then
  export DISPLAY=:${XVFB_DISPLAY:-99}
  pgrep -f "Xvfb $DISPLAY" >/dev/null || { Xvfb "$DISPLAY" -screen 0 1600x1000x24 >/dev/null 2>&1 & sleep 2; }
fi

# the vendor's web services (update server, web shop) answer from stand-ins on this machine:
# Java's HTTP proxy setting sends the program's requests to stubs/vendor-web/vendor_web.py
VENDOR_DIR=${VENDOR_DIR:-$BUILD/vendor-web}
VENDOR_PORT=${VENDOR_PORT:-8899}
mkdir -p "$VENDOR_DIR"
pgrep -f "vendor_web.py $VENDOR_DIR" >/dev/null || { python3 stubs/vendor-web/vendor_web.py "$VENDOR_DIR" "$VENDOR_PORT" >/dev/null 2>&1 & }

# the sync server answers from stubs/sync-server/sync_server.py; start.ini's syncurl points the program at it
SYNC_PORT=${SYNC_PORT:-4444}
pgrep -f "sync_server.py $VENDOR_DIR" >/dev/null || { python3 stubs/sync-server/sync_server.py "$VENDOR_DIR" "$SYNC_PORT" >/dev/null 2>&1 & }
echo "syncurl=http://localhost:$SYNC_PORT/sync" > "$APP/start.ini"
# ScoutAdmin (17) reads the update club database from this machine's MariaDB
[ "${1:-16}" != 17 ] || src/main/db/admindb.sh
printf 'admindb_host=localhost\nadmindb_user=scoutadmin\nadmindb_pw=scoutadmin\n' >> "$APP/start.ini"

cd "$APP"
exec java -Duser.language=de -Duser.country=DE ${JAVA_OPTS:-} -Dorg.firebirdsql.jdbc.defaultConnectionEncoding=UTF8 -Dhttp.proxyHost=localhost -Dhttp.proxyPort="$VENDOR_PORT" -cp "$BUILD/classes:$(cat "$BUILD/classpath.txt")" Control.Main "$@"

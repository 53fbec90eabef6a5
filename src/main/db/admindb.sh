#!/usr/bin/env bash
# Starts this machine's MariaDB when it is down and creates ScoutAdmin's database admindb (user
# scoutadmin) from admindb.sql when it has no tables yet. start.ini's admindb_host, admindb_user
# and admindb_pw point the program at it.
set -eu
cd "$(dirname "$0")"
[ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
mariadb-admin ping >/dev/null 2>&1 || service mariadb start >/dev/null
mariadb -e "CREATE DATABASE IF NOT EXISTS admindb CHARACTER SET utf8mb4; CREATE USER IF NOT EXISTS 'scoutadmin'@'localhost' IDENTIFIED BY 'scoutadmin'; GRANT ALL PRIVILEGES ON admindb.* TO 'scoutadmin'@'localhost'; FLUSH PRIVILEGES;"
mariadb admindb -e "SHOW TABLES LIKE 'updateclub'" | grep -q updateclub || mariadb admindb < admindb.sql

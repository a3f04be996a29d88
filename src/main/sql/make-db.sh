#!/bin/sh
# Rebuilds the bundled databases src/main/assets/nflfgdb.db and paramdb.db from the SQL scripts
# beside this file (plain SQLite; needs the sqlite3 command line tool).
set -e
cd "$(dirname "$0")"
ASSETS=../assets
for db in nflfgdb paramdb; do
	rm -f "$ASSETS/$db.db"
	sqlite3 "$ASSETS/$db.db" < "$db.sql"
	sqlite3 "$ASSETS/$db.db" 'VACUUM;'
	echo "$ASSETS/$db.db"
done

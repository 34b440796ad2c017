#!/usr/bin/env bash
# Makes the main database XiangZhu.db from src/main/sql/xiangzhu.sql with Debian's sqlite3 and zips
# it as the asset test.zip, which DatabaseDownloader unpacks on the app's first start.
# Argument: the generated assets folder (resources.sh hands it to aapt).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
assets=$1
sql=$base/src/main/sql/xiangzhu.sql
[ "$assets/test.zip" -nt "$sql" ] && exit 0
work=$assets/../database
rm -rf "$work" && mkdir -p "$work" "$assets"
sqlite3 -bail "$work/XiangZhu.db" < "$sql"
rm -f "$assets/test.zip"
(cd "$work" && jar cfM "$assets/test.zip" XiangZhu.db)

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (the output folder)
# and makes R and the resource package with Debian's aapt.
# Arguments: aar dir, classes dir, generated R dir, resource package, extra R packages (':'-separated).
set -euo pipefail
aars=$1 classes=$2 rdir=$3 apk=$4 packages=$5
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$classes" "$rdir"
res_args=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$classes"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
[ -d "$base/target/generated-assets" ] && assets+=(-A "$base/target/generated-assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" -F "$apk"

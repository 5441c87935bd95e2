#!/usr/bin/env bash
# Puts the AARs that Maven copied into $1 on the class path (their classes.jar unzipped into
# target/classes) and makes the R classes of the app and of every AAR into $2 with Debian's aapt.
set -euo pipefail
aars=$1
gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$base/target/classes
mkdir -p "$classes" "$gen"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" >/dev/null
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}:com.bratetix.commonbase")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$base/target/resources.ap_" --extra-packages "$extra"
mkdir -p "$base/target/test-classes/com/android/tools"
echo "android_resource_apk=$base/target/resources.ap_" > "$base/target/test-classes/com/android/tools/test_config.properties"

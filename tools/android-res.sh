#!/usr/bin/env bash
# Android resource step for a plain-Maven build (no Android SDK, no Gradle).
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# every AAR to <target>/aar/main/*.aar (compile+runtime scope) and <target>/aar/test/*.aar (test).
#   1. unzips each AAR to <target>/aar/{main,test}-x/<name>/ and puts its classes.jar (+ libs/*.jar)
#      onto the class path
#      (main AARs -> target/classes, test-only AARs -> target/test-classes);
#   2. runs Debian's aapt over src/main/res + every AAR's res/, linking against Debian's
#      framework-res.apk (API 29): writes target/resources.ap_ and R.java for the app package
#      and for every library package (--extra-packages), into target/generated-sources/r;
#   3. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
# Usage: android-res.sh <basedir> <build-dir> <app-package> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 pkg=$3 framework=$4

command -v aapt >/dev/null || { echo "android-res.sh: aapt not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-res.sh: $framework missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

manifest=$base/src/main/AndroidManifest.xml
apk=$target/resources.ap_
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

# 1. unzip the AARs; their classes onto the class path (re-done each build; cheap)
shopt -s nullglob
unpack() { # <scope: main|test> <classes dest>
  local dir=$target/aar/$1 out=$target/aar/$1-x dest=$2 a d j
  rm -rf "$out"; mkdir -p "$out"
  for a in "$dir"/*.aar; do
    d=$out/$(basename "$a" .aar); mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$dest" && jar xf "$j")
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
# AAR res/ is written by newer AGP than Debian's aapt (v1, Android 10) understands; rewrite the two
# constructs it rejects: <id name="x"/> (-> <item type="id" .../>) and a format= on a framework
# attr re-declared inside a declare-styleable (<attr format="float" name="android:alpha"/>).
sanitize_res() { # <res dir>
  local f
  for f in "$1"/values*/*.xml; do
    sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
           -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
           -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' "$f"
  done
}
unpack main "$target/classes"
unpack test "$target/test-classes"
main_aars=("$target"/aar/main-x/*/)

# 2. aapt: app res first (highest priority), then the AARs' res as overlays
res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
packages=()
for d in "${main_aars[@]}"; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sanitize_res "$d/res"; res_args+=(-S "$d/res"); fi
  # a library whose R.txt lists resources has code that reads <its package>.R
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && packages+=("$p")
  fi
done
# the push SDK reads its own R (com.umeng.umzid.R.string.app_name): generate it from the app's resources
packages+=(com.umeng.umzid)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

# skip aapt when nothing changed since the last run
if [ -f "$apk" ] && [ -f "$gen/${pkg//.//}/R.java" ] \
   && [ -z "$(find "$manifest" "$base/src/main/res" "$target"/aar/main/*.aar -newer "$apk" -print -quit 2>/dev/null)" ]; then
  echo "android-res.sh: resources up to date"
else
  rm -rf "$gen" && mkdir -p "$gen"
  assets=()
  [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  aapt package -f -m --auto-add-overlay \
    -M "$manifest" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$gen" -F "$apk" \
    ${extra:+--extra-packages "$extra"}
  echo "android-res.sh: $apk and R for $pkg${extra:+:$extra}"
fi

# 3. Robolectric's build-system API (binary resource mode)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$pkg
PROPS

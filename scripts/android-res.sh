#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the classes of every AAR (target/aar-classes),
# compiles the app's and the AARs' resources with Debian's aapt2 and links them into
# target/app.ap_ with R.java for the app and every library package, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/res-compiled $T/aar-classes $T/aar-test-classes $T/test-classes $T/generated-sources/r
unpack() { # $1 aar, $2 classes dir
  local n; n=$(basename "$1" .aar)
  if [ ! -e "$2/.$n.done" ]; then
    rm -rf "$T/aar/$n"; mkdir -p "$T/aar/$n"; unzip -q -o "$1" -d "$T/aar/$n"
    for j in "$T/aar/$n/classes.jar" "$T/aar/$n"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
    done
    touch "$2/.$n.done"
  fi
}
packages=() zips=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); unpack "$a" $T/aar-classes
  if [ -d "$T/aar/$n/res" ] && [ -n "$(ls -A "$T/aar/$n/res")" ]; then
    [ -f "$T/res-compiled/$n.zip" ] || aapt2 compile --dir "$T/aar/$n/res" -o "$T/res-compiled/$n.zip"
    zips+=(-R "$T/res-compiled/$n.zip")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$n/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
done
for a in $T/aars-test/*.aar; do  # AARs that only the tests use (Robolectric's androidx.test)
  [ -e "$T/aars/$(basename "$a")" ] || unpack "$a" $T/aar-test-classes
done
rm -f $T/res-compiled/app.zip
aapt2 compile --dir src/main/res -o $T/res-compiled/app.zip
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.rendalia.flashocr' | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -I $FRAMEWORK --warn-manifest-validation --manifest src/main/AndroidManifest.xml -o $T/app.ap_ \
  --java $T/generated-sources/r --auto-add-overlay --extra-packages "$extra" "${assets[@]}" \
  "${zips[@]}" -R $T/res-compiled/app.zip
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.rendalia.flashocr
PROPS
# R as classes (the Kotlin compiler resolves library classes wrongly when R.java files are among its sources)
rm -rf $T/r-classes && mkdir -p $T/r-classes
find $T/generated-sources/r -name R.java > $T/r-sources.txt
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d $T/r-classes @$T/r-sources.txt 2>&1 | grep -v '^warning' || true
cp -r $T/r-classes/. $T/aar-classes/

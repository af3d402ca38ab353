#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars, makes R and the
# resource APK with aapt, copies the app's sources less build-excludes.txt, and points Robolectric at
# the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages of this app and its libraries that use an R of their own (all get the same ids)
APP_PACKAGES="com.mirovik.nuanyin.core:com.mirovik.nuanyin.thirdparty:com.mirovik.nuanyin.message:\
com.mirovik.nuanyin.mine:com.mirovik.nuanyin.recommend:com.mirovik.nuanyin.encounter:com.dradero.lib:\
com.evdenia.lib:com.lornenix.lib:com.meltetec.lib:com.ralrivan.lib:com.sytatia.lib:com.vellalin.lib:\
com.quararex.mcommon:com.lfseekbar.lib"

# 1. AARs: classes into target/classes (test-only ones into target/test-classes), res for aapt
mkdir -p $T/aar $T/classes $T/test-classes
packages=$APP_PACKAGES
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  case "$name" in androidx.test*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  if [ ! -e "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    touch "$dir/.unpacked"
  fi
  [ "$dest" = $T/classes ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

# 2. R classes and the resource APK
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J $T/generated-sources/r --extra-packages "$packages" \
  -F $T/resources.ap_

# 3. The app's sources, less the files that don't compile yet
rm -rf $T/src; cp -r src/main/java $T/src
{ grep -v '^\s*\(#\|$\)' build-excludes.txt || true; } | while read -r path; do rm -rf "$T/src/$path"; done

# 4. Robolectric finds the manifest and resources through this file
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.mirovik.nuanyin
PROPS

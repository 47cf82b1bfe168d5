#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied, compiles the app's and the AARs' resources
# with Debian's aapt2, writes the final R classes and the resource APK that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
base=$PWD
out=${AAPT_OUT:-$base/target}
aars=$base/target/aar
framework=/usr/share/android-framework-res/framework-res.apk

for aar in "$base"/target/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then python3 -m zipfile -e "$aar" "$dir"; fi
done

rm -rf "$out/res" "$out/generated-sources/r" && mkdir -p "$out/res" "$out/generated-sources/r"
overlays=()
for res in "$aars"/*/res; do
  name=$(basename "$(dirname "$res")")
  aapt2 compile --dir "$res" -o "$out/res/$name.zip"
  overlays+=(-R "$out/res/$name.zip")
done
aapt2 compile --dir src/main/res -o "$out/res/app.zip"

aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" -R "$out/res/app.zip" -o "$out/app-res.apk" --java "$out/generated-sources/r" \
  --extra-packages com.elnenix.meizizi:com.welvovia.camera:com.yz.vmslib:androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.cardview:androidx.recyclerview:androidx.viewpager2:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:android.support.compat:com.bumptech.glide:com.youth.banner:com.flyco.tablayout:com.luck.picture.lib

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app-res.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.drarovio.publish
PROPS

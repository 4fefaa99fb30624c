#!/usr/bin/env bash
# Build step run by mvn (generate-sources): unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes beside the app's (tests' AARs beside the tests'), and runs Debian's aapt over the
# app's and the AARs' resources, which writes every R and target/resources.ap_ (assets included).
set -euo pipefail
t=target; gen=$t/generated-sources/r; res=(); pkgs=()
rm -rf $t/aar-x $gen; mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $gen
for a in $t/aar/main/*.aar $t/aar/test/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  out=$t/classes; [[ $a == $t/aar/test/* ]] && out=$t/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  if [ -d "$d/res" ] && [[ $a == $t/aar/main/* ]]; then
    # aapt v1 rejects <id name="x"/> in values.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $gen -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.taltetia.x5webview\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties

#!/usr/bin/env bash
# Build step that Maven runs at generate-sources: puts the classes of the AARs on the class paths,
# builds the resources with Debian's aapt into R (the app's, com.sc.scads' and each library's) and
# into the resource package that Robolectric reads, and makes the android-extensions compiler
# plugin loadable by kotlin-maven-plugin.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd); t=$top/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/gen" "$t/unpacked"
res=(-S src/main/res); packages=com.sc.scads
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
  dir=$t/unpacked/$(basename "$aar" .aar)
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  dest=$t/classes; [[ $aar == */aar/test/* ]] && dest=$t/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"; done
  [[ $aar == */aar/test/* ]] && continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -J "$t/gen" -F "$t/app.ap_"
javac -nowarn -d "$t/classes" $(find "$t/gen" -name '*.java')
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$t/app.ap_
android_custom_package=com.sc.secretstory
PROPS
plugin=$t/plugin/android-extensions.jar
[ -f "$plugin" ] || java build/RewritePlugin.java "$t/plugin/android-extensions-embeddable.jar" "$plugin"

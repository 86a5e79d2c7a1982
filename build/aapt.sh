#!/bin/bash
# Links the app's resources with each unpacked AAR's res/ (Debian's aapt), writes R for the app and
# for every library package, puts the AARs' classes.jar contents beside the compiled classes, and
# tells Robolectric where the manifest and the resource apk are.
set -e
target=$1
base=$(cd "$target/.." && pwd)
res=() packages=()
for dir in aar test-aar; do
  for file in "$target/$dir"/*.aar; do unzip -qo "$file" -d "${file%.aar}"; done
done
for aar in "$target"/aar/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
done
for aar in "$target"/test-aar/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/test-classes"
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.Priberix.Communication.PhotoPeNameLikhe
PROPS

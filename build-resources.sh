#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the support libraries' classes on the class
# path (Maven puts no AAR there), makes R with Debian's aapt, and tells Robolectric where the
# manifest and the compiled resources are.
set -euo pipefail
cd "$(dirname "$0")"
r_dir=$1
target=target
rm -rf "$target/aar/x" "$target/test-aar-classes" "$r_dir"
mkdir -p "$target/classes" "$target/test-aar-classes" "$r_dir"
res_args=(-S src/main/res)
packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  x="$target/aar/x/$name"
  [ -d "$x" ] && continue
  mkdir -p "$x"
  unzip -q -o "$aar" -d "$x"
  dest="$target/classes"
  [[ $aar == */aar/test/* ]] && dest="$target/test-aar-classes"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
  done
  [[ $aar == */aar/test/* ]] && continue
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res_args+=(-S "$x/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$r_dir" --extra-packages "$extra" \
  -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.evrolia.stutextbookdistatt
PROPS

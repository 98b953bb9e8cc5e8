#!/bin/sh
# Run by the pom (antrun, generate-sources). Unpacks each AAR into target/aar/<name> and its jars
# into the class folder (test AARs into test-classes), makes R and target/resources.ap_ with
# Debian's aapt, and writes the config file from which Robolectric reads the app's resources.
# Arguments: <basedir> <target dir> <framework-res.apk>; AAR paths come in MAIN_AARS and TEST_AARS.
set -e
base=$1; t=$2; framework=$3; res=''; pkgs=''

unpack() { # <aar> <class folder>
    d=$t/aar/$(basename "$1" .aar)
    mkdir -p "$d" "$2"
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$2"; fi
    done
}

for a in $MAIN_AARS; do
    unpack "$a" "$t/classes"
    d=$t/aar/$(basename "$a" .aar)
    if [ -d "$d/res" ]; then
        # aapt v1 does not know <id name="x"/> in values files.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
for a in $TEST_AARS; do unpack "$a" "$t/test-classes"; done

mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" $res --extra-packages "${pkgs#:}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$base/src/main/AndroidManifest.xml" "$t/resources.ap_" com.mivorio.dev375438.app351272 \
    > "$t/test-classes/com/android/tools/test_config.properties"

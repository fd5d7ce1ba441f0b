#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths,
# compiles the app's resources with theirs through Debian's aapt (R.java for each package and a
# resource APK with the assets), and points Robolectric at that APK and the manifest.
# Called by pom.xml as: aapt.sh <aar dir> <framework-res.apk>
set -euo pipefail
aars=$1 framework=$2
target=$(dirname "$aars")
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S src/main/res) packages=()
for aar in "$aars"/test/*.aar; do
    name=$(basename "$aar" .aar) dir=$aars/unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # An AAR that the app itself uses goes on the main class path, one that only tests bring on theirs.
    classes=$target/test-classes
    [ -f "$aars/main/$name.aar" ] && classes=$target/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
    done
    if [ -f "$aars/main/$name.aar" ] && [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    if [ -f "$aars/main/$name.aar" ] && [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
    -A src/main/assets -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.brisatec.lunarcalendar
EOF

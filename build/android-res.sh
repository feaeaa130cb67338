#!/usr/bin/env bash
# Android resource step of the Maven build (called by maven-antrun-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes into
# target/classes, rewrites three forms in their res/ that Debian's aapt v1 does not read, links the
# app's res/ with theirs into R.java (the app's package and every library package that has
# resources; ids not constant, so no stale id is inlined into classes that an incremental build
# keeps) and target/resources.ap_, and writes the test_config.properties Robolectric loads.
set -euo pipefail
base=$1
t=$base/target
x=$t/aar-x
rm -rf "$x" "$t/generated-sources/r"
mkdir -p "$x" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
resdirs=()
pkgs=()
for a in "$t"/aar/*.aar; do
    [ -f "$a" ] || continue
    d=$x/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*' 'module-info.class'
    done
    if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
        # aapt v1: <id name=…/> in values, a format on android: attrs in styleables, @id/ references
        find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
            's/<id name=/<item type="id" name=/g; s/(<attr) format="[^"]*" (name="android:)/$1 $2/g; s/(<attr name="android:[^"]*") format="[^"]*"/$1/g' {} +
        find "$d/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        resdirs+=(-S "$d/res")
        pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
    fi
done
# AARs that only the tests use (Robolectric's androidx.test): their classes only
for a in "$t"/aar-test/*.aar; do
    [ -f "$a" ] && [ ! -f "$t/aar/$(basename "$a")" ] || continue
    d=$x/test-$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -q -o "$a" classes.jar -d "$d"
    unzip -q -o "$d/classes.jar" -d "$t/test-classes" -x 'META-INF/*'
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dorrevik.englisharticle
PROPS
# The R classes are compiled here, ahead of kotlinc and javac.
find "$t/generated-sources/r" -name R.java > "$t/r-sources.txt"
javac -nowarn -Xlint:-options -source 8 -target 8 -encoding UTF-8 -d "$t/classes" @"$t/r-sources.txt"

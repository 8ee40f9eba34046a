#!/bin/sh
# Build step that Maven runs (pom.xml): unpacks the AAR libraries that copy-dependencies put in
# target/aar, adds their classes to target/classes, and compiles the app's resources with theirs by
# Debian's aapt into R.java files and target/resources.ap_, which Robolectric loads.
set -e
cd target
mkdir -p classes generated-sources/r
res=
packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../${aar#aar/}")
    (cd classes && jar xf "../$dir/classes.jar")
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -J generated-sources/r \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_

#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar: its classes.jar onto target/classes, its res/
# beside it. Then aapt links the app's resources with theirs into R classes (in $1) and the resource
# APK that Robolectric reads (target/app.ap_).
set -e
res=''; pkgs=''
for a in target/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -q -o "$a" -d "$d"
  unzip -q -o "$d/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$d/res/values" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p "$1"
aapt package -f -m -J "$1" -M src/main/AndroidManifest.xml -S src/main/res $res --auto-add-overlay \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_

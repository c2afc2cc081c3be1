#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the
# AARs to target/aar/{main,test}: puts the AAR classes on the class paths and runs Debian's aapt
# over the app's and the libraries' res, giving R.java for each package and the resources apk
# that Robolectric loads (target/resources.ap_).
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/assets
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r $T/assets
cp -r src/main/assets/. $T/assets/
S="-S src/main/res"
P="com.yalantis.ucrop"
for f in $T/aar/main/*.aar; do
  d=$T/aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
for f in $T/aar/test/*.aar; do
  unzip -p "$f" classes.jar > $T/aar-x/tmp.jar
  unzip -qo $T/aar-x/tmp.jar -d $T/test-classes
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S -I $FW \
  -A $T/assets -J $T/generated-sources/r --extra-packages "$P" -F $T/resources.ap_

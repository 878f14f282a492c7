#!/bin/bash
# Unpacks the AARs, puts their classes into target/classes, compiles the app's and the AARs'
# resources into target/resources.ap_ and makes R.java for each package.
set -e
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename $f .aar); rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
done
S=""; P=""
for d in $T/aar/*/res; do S="$S -S $d"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $(dirname $d)/AndroidManifest.xml | head -1)"; done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages ${P#:}
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cz.tortero.wmsclient
EOP

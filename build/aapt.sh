#!/bin/sh
# Puts the AARs' classes and assets into the build, has aapt make the resources and R, and tells Robolectric.
set -e
T=target; R=com.renbera.general
mkdir -p $T/aar $T/assets $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res="-S src/main/res"; pkgs=""
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename $aar .aar); rm -rf $d; unzip -qo $aar -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*' >/dev/null
  [ ! -d $d/assets ] || cp -r $d/assets/. $T/assets/
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(tr ' ' '\n' < $d/AndroidManifest.xml | sed -n 's/^package="\([^"]*\)".*/\1/p')"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -A $T/assets -J $T/generated-sources/r -F $T/app.ap_ \
  --custom-package $R --extra-packages ${pkgs#:}
javac -d $T/classes $(find $T/generated-sources/r -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$T/app.ap_" "$PWD/src/main/AndroidManifest.xml" $R > $T/test-classes/com/android/tools/test_config.properties

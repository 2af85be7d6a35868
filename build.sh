#!/usr/bin/env bash
# Builds the app and runs its test under Robolectric.
set -e
rm -rf build && mkdir -p build/com/android/tools
(cd build && npm pack -q @capacitor/android@8.6.0 && tar xzf *.tgz)
cap=build/package/capacitor/src/main
mvn -q dependency:build-classpath -Dmdep.outputFile=build/cs
java -cp $(<build/cs) coursier.cli.Coursier fetch --reconciliation='*:*:relaxed' -A aar,jar,bundle \
  androidx.{appcompat:appcompat:1.7.0,coordinatorlayout:coordinatorlayout:1.3.0,webkit:webkit:1.14.0} \
  org.apache.cordova:framework:14.0.1 org.robolectric:{robolectric:4.18.1,android-all:14-robolectric-10818077} \
  junit:junit:4.13.2 >build/files
cp=$(grep jar$ build/files | tr '\n' :) res= pkgs=com.getcapacitor.android
for aar in $(grep aar$ build/files); do
  d=build/$(basename $aar) && unzip -q $aar -d $d && cp+=$d/classes.jar:
  [ -d $d/res ] && res+=" -S $d/res" pkgs+=:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
sed -i 's/<id /<item type="id" /' $(grep -rl '<id ' build/*/res)
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $cap/res $res -I $(grep android-all build/files) \
  -A src/main/assets -A $cap/assets -F build/app.apk -J build --extra-packages $pkgs
rm -r build/com/DY
javac -d build -cp $cp $(find src build -name '*.java')
echo android_resource_apk=$PWD/build/app.apk >build/com/android/tools/test_config.properties
java -cp build:$cp org.junit.runner.JUnitCore com.DY.TYIONIC.MainActivityTest

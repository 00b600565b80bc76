#!/bin/bash
# Run by exec-maven-plugin (generate-sources). $1 = ${project.basedir}.
# 1) puts classes.jar of every AAR on the class path (main AARs -> target/classes,
#    test-only AARs -> target/test-classes); 2) compiles res/ with aapt v1 into an .ap_ + R.java.
set -euo pipefail
cd "$1"
T=target; res=(); pkgs=com.yb.adx
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" classes.jar AndroidManifest.xml 'res/*' -d "$d" || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x META-INF/MANIFEST.MF -d $T/classes
  if [ -d "$d/res" ]; then
    # aapt v1 rejects: the <id name=".."/> short form (lifecycle>=2.3, savedstate>=1.1, activity),
    # a format on android: attrs (constraintlayout 2.x), android:lStar (API 31; core>=1.7).
    # lStar becomes a local attr whose R field keeps the name ColorStateListItem_android_lStar.
    sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
           -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' \
           -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' "$d"/res/values*/*.xml
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
for a in $T/aar-test/*.aar; do
  unzip -p "$a" classes.jar > $T/aar-test/tmp.jar && unzip -qo $T/aar-test/tmp.jar -x META-INF/MANIFEST.MF -d $T/test-classes
done
mkdir -p $T/aapt $T/generated-sources/r
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/aapt/resources.ap_ --extra-packages "$pkgs"

#!/bin/sh
# Unpacks every AAR dependency: classes of main-scope AARs go to target/classes, those of test-only
# AARs to target/test-classes; all their resources are linked with the app's by aapt, which writes
# R.java for the app and each library package, and the resource table Robolectric loads.
set -e
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools/test $T/generated-sources/r
S=""; P=""
for a in $T/aar/all/*.aar; do
  n=$(basename $a .aar); d=$T/aar/x/$n
  rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  out=$T/test-classes; [ -f $T/aar/main/$n.aar ] && out=$T/classes
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
  if [ -d $d/res ]; then
    # Debian's aapt predates the <id> shorthand, and its framework lacks android:lStar (API 31)
    find $d/res -path '*values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"/d' {} +
    S="$S -S $d/res"
  fi
  if [ -s $d/R.txt ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
# The app's data is kept as plain JSON in src/main/data (<asset path>.json); the app reads it
# gzipped and URL-safe Base64 encoded (GzipBase64Codec), so it is written to the assets in that form.
# The role data stands once, as json/ultraman.json, and is written under each asset name the code reads it by.
rm -rf $T/assets; cp -r src/main/assets $T/assets
python3 - <<'PY'
import base64, gzip, os, shutil
for root, _, files in os.walk('src/main/data'):
    for f in files:
        src = os.path.join(root, f)
        dst = os.path.join('target/assets', os.path.relpath(src, 'src/main/data')[:-len('.json')])
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        open(dst, 'wb').write(base64.urlsafe_b64encode(gzip.compress(open(src, 'rb').read(), mtime=0)))
for name in ('alert', 'alert_merge', 'rare', 'rare_p'):
    shutil.copy('target/assets/json/ultraman.json', 'target/assets/pokedex/json/%s.mp3' % name)
PY
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "com.fennotix.compose.ui:com.fennotix.compose.ui.wiki:com.fennotix.domain:ie.calvonor.camera:com.qq.e:com.fennotix.lib.gsy.video:com.velvono.common.ad:com.lanmetec.ui:com.lanmetec.ui.dialogs$P" -A $T/assets -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_assets=$(pwd)/$T/assets
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=mandi.transformer.ultraman
P

#!/usr/bin/env bash
# Packages src/main/res, the npm packages' fonts and images and R.java's ids into target/app.ap_.
# Usage: package-resources.sh ANDROID_ALL_JAR MONITOR_AAR (run by Maven from the project folder)
set -euo pipefail
res=target/res
rm -rf $res && mkdir -p $res/values && cp -r src/main/res/. $res/
# public.xml keeps R.java's ids; a name too long for aapt is an alias over the file's path in its package.
awk -v pub=$res/values/public.xml -v alias=$res/values/aliases.xml -v want=target/wanted '
  BEGIN {print "<resources>" > pub; print "<resources>" > alias}
  / class /{t=$5}
  /static int/{split($4, a, /[=;]/); n = a[1]; if (t == "style") gsub(/_/, ".", n)
    print "<public type=\"" t "\" name=\"" n "\" id=\"" a[2] "\"/>" > pub
    if (n ~ /_node_modules_/) {k = n; sub(/.*_node_modules_/, "", k); print t, k > want
      print "<item type=\"" t "\" name=\"" n "\">@" t "/" k "</item>" > alias}}
  END {print "</resources>" > pub; print "</resources>" > alias}' src/main/java/com/calnono/mobile/R.java
for spec in @expo/vector-icons@15.1.1 @expo-google-fonts/dm-mono@0.4.2 \
    @expo-google-fonts/plus-jakarta-sans@0.4.2 @expo-google-fonts/material-symbols@0.4.48 expo-router@57.0.24; do
  pkg=${spec%@*} dir=target/npm/$pkg
  if [ ! -d $dir/package ]; then
    mkdir -p $dir && npm pack -q --pack-destination $dir $spec >/dev/null && tar xzf $dir/*.tgz -C $dir
  fi
  (cd $dir/package && find . -name '*.ttf' -o -name '*.png' -o -name '*.xml') | while read -r f; do
    k=$(echo "$pkg/${f#./}" | sed 's/\.[^./]*$//' | tr 'A-Z/' 'a-z_' | tr -cd 'a-z0-9_')
    t=drawable && [[ $f == *.ttf ]] && t=raw
    if grep -qx "$t $k" target/wanted; then mkdir -p $res/$t && cp "$dir/package/$f" $res/$t/$k.${f##*.}; fi
  done
done
aapt package -f -M src/main/AndroidManifest.xml -S $res -I "$1" -F target/app.ap_
# Robolectric's androidx.test:monitor comes as an AAR, which Maven leaves off the class path.
mkdir -p target/monitor && (cd target/monitor && jar xf "$2" classes.jar)

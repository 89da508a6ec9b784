#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

Maven copies every AAR into target/aar-files (target/aar-test-files for test-only ones); this script
 1. unpacks them, puts each AAR's classes.jar and libs/*.jar into target/classes (target/test-classes),
 2. copies each AAR's res/, rewritten where Debian's aapt (v1) cannot read it,
 3. merges the libraries' manifest components into the app manifest,
 4. links all resources with aapt against the framework-res.apk into one resource APK,
 5. writes the R classes: full ones for the app's packages, and for each library package
    only the symbols of that library's own R.txt,
 6. writes com/android/tools/test_config.properties for Robolectric.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.ixtafen.colorbynumber', 'com.inapp.no.paint.color.by.number.coloring', 'com.ixtafen.nopaint']
HAND_WRITTEN_R = {'com.ixtafen.pool'}
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
AAPT = 'http://schemas.android.com/aapt'


def unzip_jars(aar_dir, dest):
    jars = [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if not n.startswith('META-INF/') or n.startswith('META-INF/services/') or n.endswith('.kotlin_module'):
                        z.extract(n, dest)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x\w+ android:attr/(\w+):', out)), \
        set(re.findall(r'spec resource 0x\w+ android:color/(\w+):', out))


FW_ATTRS, FW_COLORS = framework_attrs()


def android_ok(text):
    """False where text names an android: attr or colour newer than the framework-res.apk."""
    for m in re.finditer(r'\?(?:attr/)?android:(?:attr/)?(\w+)|@android:color/(\w+)', text):
        if m.group(1) and m.group(1) not in FW_ATTRS or m.group(2) and m.group(2) not in FW_COLORS:
            return False
    return True


def fix_values(path, macros):
    tree = ET.parse(path)
    root = tree.getroot()
    for el in list(root):
        if el.tag == 'macro':
            root.remove(el)
            continue
        if el.tag == 'id':
            el.tag = 'item'
            el.set('type', 'id')
        if el.tag == 'dimen' and el.text and el.text.strip().endswith('%'):
            el.tag = 'item'
            el.set('type', 'dimen')
            el.set('format', 'fraction')
        if el.tag == 'declare-styleable':
            seen = set()
            for a in list(el):
                n = a.get('name')
                if n is None or n in seen:
                    el.remove(a)
                    continue
                seen.add(n)
                if n.startswith('android:'):
                    if n[8:] not in FW_ATTRS:
                        el.remove(a)
                        continue
                    a.attrib.pop('format', None)
                    for c in list(a):
                        a.remove(c)
        if el.tag in ('style', 'array', 'string-array', 'integer-array'):
            for item in list(el):
                n = item.get('name', '')
                if n.startswith('android:') and n[8:] not in FW_ATTRS or not android_ok(item.text or ''):
                    el.remove(item)
        for node in el.iter():
            if node.text and '@macro/' in node.text:
                node.text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), ''), node.text)
        if el.tag in ('color', 'item') and not android_ok(el.text or ''):
            root.remove(el)
    tree.write(path, encoding='utf-8', xml_declaration=True)


def fix_xml_file(path, res_dir, counter, macros):
    """Layouts, drawables, colours...: drop new android: attributes, extract inline aapt:attr."""
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
    ET.register_namespace('tools', TOOLS)
    ET.register_namespace('aapt', AAPT)
    tree = ET.parse(path)
    root = tree.getroot()
    changed = False
    parents = {c: p for p in root.iter() for c in p}
    for el in list(root.iter()):
        for k in list(el.attrib):
            v = el.attrib[k]
            if v.startswith('@macro/'):
                v = el.attrib[k] = macros.get(v[7:], v)
                changed = True
            if k.startswith('{%s}' % ANDROID) and k.split('}')[1] not in FW_ATTRS or not android_ok(v):
                del el.attrib[k]
                changed = True
            elif v.startswith('@id/'):
                el.attrib[k] = '@+id/' + v[4:]
                changed = True
        if el.tag == '{%s}attr' % AAPT:
            child = list(el)[0]
            counter[0] += 1
            name = '%s__inline_%d' % (os.path.splitext(os.path.basename(path))[0], counter[0])
            folder = 'drawable' if child.tag in ('vector', 'animated-vector', 'shape', 'selector', 'layer-list') else (
                'animator' if child.tag in ('objectAnimator', 'set', 'animator', 'propertyValuesHolder') else 'drawable')
            if child.tag == 'gradient' or child.tag == 'color':
                folder = 'color'
            os.makedirs(os.path.join(res_dir, folder), exist_ok=True)
            ET.ElementTree(child).write(os.path.join(res_dir, folder, name + '.xml'), encoding='utf-8',
                                        xml_declaration=True)
            parent = parents[el]
            parent.set(el.get('name').replace('android:', '{%s}' % ANDROID), '@%s/%s' % (folder, name))
            parent.remove(el)
            changed = True
    if changed:
        tree.write(path, encoding='utf-8', xml_declaration=True)


def copy_library_res(name, aar_dir, dest):
    src = os.path.join(aar_dir, 'res')
    if not os.path.isdir(src):
        return None
    out = os.path.join(dest, name)
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(src, out)
    for d in os.listdir(out):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(out, d))
    macros = {}
    for f in glob.glob(os.path.join(out, 'values*', '*.xml')):
        for el in ET.parse(f).getroot():
            if el.tag == 'macro':
                macros[el.get('name')] = el.text or ''
    counter = [0]
    for d in os.listdir(out):
        for f in glob.glob(os.path.join(out, d, '*.xml')):
            if d.startswith('values'):
                fix_values(f, macros)
            else:
                fix_xml_file(f, out, counter, macros)
    return out


def merge_manifest(libs, package):
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    tree = ET.parse(os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
    root = tree.getroot()
    app = root.find('application')
    have = {(e.tag, e.get('{%s}name' % ANDROID)) for e in root.iter()}
    for aar in libs:
        mf = os.path.join(aar, 'AndroidManifest.xml')
        if not os.path.exists(mf):
            continue
        text = open(mf, encoding='utf-8').read().replace('${applicationId}', package)
        lib = ET.fromstring(text)
        for el in lib:
            if el.tag == 'uses-permission' and (el.tag, el.get('{%s}name' % ANDROID)) not in have:
                root.insert(0, el)
                have.add((el.tag, el.get('{%s}name' % ANDROID)))
        lapp = lib.find('application')
        if lapp is None:
            continue
        for el in lapp:
            key = (el.tag, el.get('{%s}name' % ANDROID))
            if el.tag == 'provider' and key in have:
                # one provider declared by several libraries (androidx.startup): its meta-data joined
                mine = [p for p in app.findall('provider') if p.get('{%s}name' % ANDROID) == key[1]][0]
                names = {m.get('{%s}name' % ANDROID) for m in mine}
                mine.extend(m for m in el if m.get('{%s}name' % ANDROID) not in names)
            if el.tag in ('provider', 'service', 'receiver', 'activity') and key not in have:
                for e in el.iter():
                    for k in [k for k in e.attrib if k.startswith('{%s}' % TOOLS)]:
                        del e.attrib[k]
                app.append(el)
                have.add(key)
    out = os.path.join(T, 'AndroidManifest.xml')
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def parse_rtxt(path):
    """[(kind, type, name, value)] of an R.txt."""
    rows = []
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            rows.append(tuple(parts))
    return rows


def java_r(package, rows, values, styleable_attrs):
    """R.java for package from rows, with final values from the app's table."""
    by_type = {}
    for kind, typ, name, value in rows:
        by_type.setdefault(typ, []).append((kind, name, value))
    out = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(by_type):
        out.append('  public static final class %s {' % typ)
        for kind, name, value in by_type[typ]:
            if typ == 'styleable' and kind == 'int[]':
                ids = styleable_attrs(name, value)
                out.append('    public static final int[] %s = { %s };' % (name, ', '.join(ids)))
            elif typ == 'styleable':
                out.append('    public static final int %s = %s;' % (name, value))
            else:
                v = values.get((typ, name))
                if v is not None:
                    out.append('    public static final int %s = %s;' % (name, v))
        out.append('  }')
    out.append('}')
    return '\n'.join(out) + '\n'


def write_r(package, text):
    d = os.path.join(T, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(text)


def unpack(kind, skip=()):
    dirs = []
    for f in sorted(glob.glob(os.path.join(T, kind + '-files', '*.aar'))):
        if os.path.basename(f) in skip:
            continue
        d = os.path.join(T, kind, os.path.basename(f)[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(f) as z:
                z.extractall(d)
        dirs.append(d)
    return dirs


def main():
    main_aars = unpack('aar')
    test_aars = unpack('aar-test', set(os.listdir(os.path.join(T, 'aar-files'))))
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    for aar in main_aars:
        unzip_jars(aar, classes)
    for aar in test_aars:
        unzip_jars(aar, test_classes)

    manifest_src = ET.parse(os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')).getroot()
    package = manifest_src.get('package')
    lib_res_root = os.path.join(T, 'lib-res')
    res_dirs = [os.path.join(ROOT, 'src', 'main', 'res')]
    for aar in main_aars:
        r = copy_library_res(os.path.basename(aar), aar, lib_res_root)
        if r:
            res_dirs.append(r)
    manifest = merge_manifest(main_aars, package)

    apk = os.path.join(T, 'resources.ap_')
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.join(T, 'aapt-r'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-F', apk, '-J', os.path.join(T, 'aapt-r'), '--output-text-symbols', T]
    for d in res_dirs:
        if os.path.isdir(d):
            cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)

    rows = parse_rtxt(os.path.join(T, 'R.txt'))
    values = {(typ, name): value for kind, typ, name, value in rows if kind == 'int' and typ != 'styleable'}
    for app_package in APP_PACKAGES:
        write_r(app_package, java_r(app_package, rows, values, lambda name, value: value.strip('{} ').split(',')))
    for aar in main_aars:
        rtxt = os.path.join(aar, 'R.txt')
        mf = os.path.join(aar, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(mf) or os.path.getsize(rtxt) == 0:
            continue
        lib_package = ET.parse(mf).getroot().get('package')
        if lib_package in APP_PACKAGES or lib_package == package or lib_package in HAND_WRITTEN_R:
            continue
        lib_rows = parse_rtxt(rtxt)
        members, current = {}, None
        for kind, typ, name, value in lib_rows:
            if typ == 'styleable' and kind == 'int[]':
                current = name
                members[name] = []
            elif typ == 'styleable' and current and name.startswith(current + '_'):
                members[current].append((name[len(current) + 1:], int(value)))

        def styleable_attrs(name, value, members=members):
            old = [v.strip() for v in value.strip('{} ').split(',') if v.strip()]
            ids = ['0'] * len(old)
            for attr, i in members.get(name, []):
                if i < len(old):
                    if attr.startswith('android_'):
                        ids[i] = old[i]
                    else:
                        ids[i] = values.get(('attr', attr), '0')
            return ids

        write_r(lib_package, java_r(lib_package, lib_rows, values, styleable_attrs))

    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % APP_PACKAGES[0])


if __name__ == '__main__':
    main()

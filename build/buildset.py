#!/usr/bin/env python3
"""Finds the largest set of files under src/main/java that compiles together with stubs/ and the
generated R classes, and writes it into the pom's build set (between the buildset markers).

Run after `mvn -P wholetree compile` (which unpacks the AARs, runs aapt and records the class path):
    python3 build/buildset.py            # rewrite the pom's build set
    python3 build/buildset.py --check    # only find it (target/buildset.txt); --write then puts that into the pom
Files that fail are dropped one round at a time (Kotlin first, then Java) until a round drops nothing;
the errors that kept each file out are written to target/buildset-errors.txt.
"""
import os, re, subprocess, sys, fnmatch, shutil

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
STUBS = os.path.join(ROOT, 'stubs')
TARGET = os.path.join(ROOT, 'target')
GEN_R = os.path.join(TARGET, 'generated-sources/r')
POM = os.path.join(ROOT, 'pom.xml')
KOTLIN = '1.7.22'

# Files that never join the build; the README says why.
EXCLUDED = [
    'app/realm/proxy/*Proxy*', 'm/b/*', 'realm/proxy/*', 'io/realm/ConfigurationEntityRealmProxy.java',  # Realm's generated proxies
    'com/bridabex/inventoryapp/utils/ExhaustiveKt.java', 'com/bridabex/inventoryapp/utils/NavigationKt.java',  # Java facades of
    'com/bridabex/inventoryapp/executors/ExecutorsKt.java', 'com/bridabex/inventoryapp/database/manager/InventoryManagerKt.java',  # Kotlin files that replace them
    'app/rfid/data/TagLogConsumer.java',  # names a Kotlin compiler's synthetic lambda class, which crashes javac
    'app/realm/proxy/ImmutableRealmSchema.java', 'app/realm/proxy/Migration2.java', 'app/realm/proxy/RealmCacheCopyTask.java',  # Realm's
    'app/realm/proxy/RealmColumnInfo.java', 'app/realm/proxy/RealmInitCallback.java', 'app/realm/proxy/RealmMigrationAdapter.java',  # engine
    'com/zebra/rfid/api3/l1.java',  # internals, and an internal class of the Zebra reader SDK
    'app/main/handlers/CorruptDatabaseFinishHandler.java', 'app/menu/recipes/DisableZeroPriceItems.java', 'app/order/RunAlert*',  # decompiled
    'app/order/settings/delivery/*OrderDayCallback.java', 'app/ui/withdrawal/adapter/*Runnable.java',  # copies of lambdas, naming classes Kotlin never makes
]


def files(root, exts):
    out = []
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(exts):
                out.append(os.path.relpath(os.path.join(d, f), root))
    return sorted(out)


def excluded(rel):
    return any(fnmatch.fnmatch(rel, p) or rel.startswith(p.rstrip('*')) and p.endswith('/*') for p in EXCLUDED)


def kotlinc_cp():
    m2 = os.path.expanduser('~/.m2/repository/org/jetbrains')
    jars = ['kotlin/kotlin-compiler-embeddable/{v}/kotlin-compiler-embeddable-{v}.jar', 'kotlin/kotlin-stdlib/{v}/kotlin-stdlib-{v}.jar',
            'kotlin/kotlin-script-runtime/{v}/kotlin-script-runtime-{v}.jar', 'kotlin/kotlin-reflect/{v}/kotlin-reflect-{v}.jar',
            'kotlin/kotlin-daemon-embeddable/{v}/kotlin-daemon-embeddable-{v}.jar', 'annotations/13.0/annotations-13.0.jar',
            'intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar']
    return ':'.join(os.path.join(m2, j.format(v=KOTLIN)) for j in jars)


def run_kotlinc(kt, java, cp, out):
    if not kt:
        return {}
    args = os.path.join(TARGET, 'buildset-kotlinc.txt')
    with open(args, 'w') as f:
        f.write('\n'.join(kt + java))
    plugin = os.path.expanduser(f'~/.m2/repository/org/jetbrains/kotlin/kotlin-android-extensions/{KOTLIN}/kotlin-android-extensions-{KOTLIN}.jar')
    cmd = ['java', '-Xmx6g', '-cp', kotlinc_cp(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', out, '-no-stdlib', '-no-reflect',
           '-jvm-target', '1.8', '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:warn', '-nowarn', '-classpath', cp, '-Xplugin=' + plugin,
           '-P', 'plugin:org.jetbrains.kotlin.android:package=com.bridabex.inventoryapp', '-P', 'plugin:org.jetbrains.kotlin.android:experimental=true',
           '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + os.path.join(ROOT, 'src/main/res'), '@' + args]
    r = subprocess.run(cmd, capture_output=True, text=True, cwd=ROOT)
    return errors(r.stdout + r.stderr, r'^(?:e: (\S+?\.kt): \(\d+, \d+\): |(\S+?\.kt):\d+:\d+: error: )(.*)$')


def run_javac(java, cp, out):
    args = os.path.join(TARGET, 'buildset-javac.txt')
    with open(args, 'w') as f:
        f.write('\n'.join(java))
    cmd = ['javac', '-d', out, '--release', '17', '-encoding', 'UTF-8', '-nowarn', '-implicit:none', '-Xmaxerrs', '100000',
           '-XDshould-stop.ifError=FLOW', '-sourcepath', '', '-classpath', cp, '@' + args]
    r = subprocess.run(cmd, capture_output=True, text=True, cwd=ROOT)
    return errors(r.stdout + r.stderr, r'^(\S+?\.java):\d+: error: (.*)$')


def errors(text, pattern):
    found = {}
    last = None
    for line in text.splitlines():
        m = re.match(pattern, line)
        if m:
            last = found.setdefault(os.path.join(ROOT, next(g for g in m.groups() if g)), [])
            last.append(m.groups()[-1])
        elif last and line.strip().startswith('symbol:'):
            last[-1] += ' (' + line.strip() + ')'
    if not found and re.search(r'^(exception:|error: )', text, re.M):
        sys.exit('compiler failed:\n' + text[-3000:])
    return found


def main():
    cp_file = os.path.join(TARGET, 'compile-classpath.txt')
    if not os.path.exists(cp_file):
        sys.exit('run `mvn -P wholetree compile` first')
    cp = os.path.join(TARGET, 'classes') + ':' + open(cp_file).read().strip()
    cand = [f for f in files(SRC, ('.java', '.kt')) if not excluded(f)]
    stubs = [os.path.join(STUBS, f) for f in files(STUBS, ('.java', '.kt'))]
    r_src = [os.path.join(GEN_R, f) for f in files(GEN_R, ('.java',))]
    out = os.path.join(TARGET, 'buildset-classes')
    why, when, round_no = {}, {}, 0

    def drop(bad, kind):
        """Records why each failing file failed and in which round; returns the candidates left."""
        nonlocal round_no
        stub_bad = [b for b in bad if b.startswith(STUBS)]
        if stub_bad:
            sys.exit('stubs do not compile:\n' + '\n'.join(f'{b}: {bad[b][0]}' for b in stub_bad))
        round_no += 1
        why.update(bad)
        when.update(dict.fromkeys(bad, round_no))
        left = [f for f in cand if os.path.join(SRC, f) not in bad]
        print(f'{kind}: dropped {len(bad)}, {len(left)} left', flush=True)
        return left
    while True:
        while True:
            shutil.rmtree(out, ignore_errors=True)
            kt = [os.path.join(SRC, f) for f in cand if f.endswith('.kt')] + [s for s in stubs if s.endswith('.kt')]
            java = [os.path.join(SRC, f) for f in cand if f.endswith('.java')] + [s for s in stubs if s.endswith('.java')] + r_src
            bad = run_kotlinc(kt, java, cp, out)
            if not bad:
                break
            cand = drop(bad, 'kotlin')
        # a Java file whose class Kotlin already made (a facade, or a class written twice) is one class twice
        twice = {os.path.join(SRC, f): ['its class is also made by a Kotlin file'] for f in cand
                 if f.endswith('.java') and os.path.exists(os.path.join(out, f[:-5] + '.class'))}
        java = [os.path.join(SRC, f) for f in cand if f.endswith('.java') and os.path.join(SRC, f) not in twice] + \
               [s for s in stubs if s.endswith('.java')] + r_src
        bad = dict(run_javac(java, out + ':' + cp, out), **twice)
        if not bad:
            break
        cand = drop(bad, 'java')
    with open(os.path.join(TARGET, 'buildset-errors.txt'), 'w') as f:
        for path in sorted(why):
            if os.path.relpath(path, SRC) not in cand:
                f.write(f'{os.path.relpath(path, ROOT)} (round {when[path]})\n' + ''.join(f'    {e}\n' for e in why[path][:5]))
    print(f'build set: {len(cand)} of {len(files(SRC, (".java", ".kt")))} files')
    with open(os.path.join(TARGET, 'buildset.txt'), 'w') as f:
        f.write('\n'.join(cand) + '\n')
    if '--check' not in sys.argv:
        write_pom(cand)


def write_pom(cand):
    pom = open(POM).read()
    begin, end = '<!-- buildset:begin -->', '<!-- buildset:end -->'
    i, j = pom.index(begin) + len(begin), pom.index(end)
    indent = '\n                  '
    # Ant reads "$$" as "$", so a "$" in a file name is written twice
    pom = pom[:i] + ''.join(f'{indent}<include name="{f.replace("$", "$$")}"/>' for f in cand) + indent + pom[j:]
    open(POM, 'w').write(pom)


if __name__ == '__main__':
    if '--write' in sys.argv:  # the set that the last --check found
        write_pom(open(os.path.join(TARGET, 'buildset.txt')).read().split())
    else:
        main()

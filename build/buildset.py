#!/usr/bin/env python3
"""Checks the build set's exclude list after a build (`/work/tools/build.sh` or `mvn test-compile`).

The pom compiles all of src/main/java except the files that its `buildset` pattern set excludes (the README says why
each stays out). This lists what that list misses or no longer needs:
  - a Java file that the build compiles although a Kotlin file makes its class (target/kotlin-classes holds it):
    the two would be one class twice, and javac's copy would replace Kotlin's, so the Java file is to be excluded;
  - an exclude line that names no file any more.
    python3 build/buildset.py      # exits 1 if it lists anything
"""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
KOTLIN_CLASSES = os.path.join(ROOT, 'target/kotlin-classes')


def excludes():
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    i = pom.index('<patternset id="buildset">')
    return re.findall(r'<exclude name="([^"]+)"/>', pom[i:pom.index('</patternset>', i)])


def matches(pattern, rel):
    """Ant's pattern match: * stays within one folder, ** spans folders."""
    rx = re.escape(pattern).replace(r'\*\*/', '(?:.*/)?').replace(r'\*', '[^/]*')
    return re.fullmatch(rx, rel) is not None


def main():
    if not os.path.isdir(KOTLIN_CLASSES):
        sys.exit('build first: target/kotlin-classes is missing')
    pats = excludes()
    files = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.java', '.kt')))
    found = [f'{f}: its class is also made by a Kotlin file' for f in files
             if f.endswith('.java') and not any(matches(p, f) for p in pats)
             and os.path.exists(os.path.join(KOTLIN_CLASSES, f[:-5] + '.class'))]
    found += [f'<exclude name="{p}"/>: names no file' for p in pats if not any(matches(p, f) for f in files)]
    print('\n'.join(found) or f'build set: {sum(not any(matches(p, f) for p in pats) for f in files)} of {len(files)} files; the excludes hold')
    sys.exit(1 if found else 0)


if __name__ == '__main__':
    main()

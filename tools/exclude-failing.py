#!/usr/bin/env python3
"""Adds to build-excluded.txt, round by round, each source that kotlinc or javac reports an error in,
until `mvn compile` passes from a clean target/classes.  Files already listed stay listed.
Usage: python3 tools/exclude-failing.py [--rounds N] [--list FILE] [--build-dir DIR]"""
import argparse, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--rounds", type=int, default=40)
    ap.add_argument("--list", default=os.path.join(ROOT, "build-excluded.txt"))
    ap.add_argument("--build-dir", default=os.path.join(ROOT, "target"))
    a = ap.parse_args()
    err = re.compile(r"^\[ERROR\] (?:file://)?" + re.escape(os.path.abspath(a.build_dir))
                     + r"/src/(main|stubs)/(\S+?\.(?:kt|java))(?::\[?\d+[,:]\d+\]?)? ?(.*)$")
    for n in range(a.rounds):
        shutil.rmtree(os.path.join(a.build_dir, "classes"), ignore_errors=True)
        r = subprocess.run(["mvn", "-B", "-o", "compile", "-Dbuild.dir=" + os.path.abspath(a.build_dir),
                            "-Dexcluded.list=" + os.path.abspath(a.list)], cwd=ROOT, capture_output=True, text=True)
        if r.returncode == 0:
            print(f"round {n}: compiles")
            return 0
        bad = {}
        for line in r.stdout.splitlines():
            m = err.match(line)
            if m:
                path = ("src/main/java/" if m.group(1) == "main" else "stubs/") + m.group(2)
                bad.setdefault(path, m.group(3).strip()[:100])
        if not bad:
            sys.exit(r.stdout[-4000:])
        with open(a.list, "a") as f:
            for p, why in sorted(bad.items()):
                f.write(f"{p}  # {why}\n")
        print(f"round {n}: excluded {len(bad)} more")
    return 1


if __name__ == "__main__":
    sys.exit(main())

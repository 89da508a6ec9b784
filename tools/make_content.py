#!/usr/bin/env python3
"""Makes the content that the stand-in content server serves (stubs/content): the catalogue,
the language file, and for each work its thumbnail and its archive (config CSV and index WebP,
both gzipped, outline SVG, and for one work a colour texture). Needs cwebp (Debian's webp)."""
import gzip, io, json, os, struct, subprocess, sys, tempfile, zipfile, zlib

OUT = os.path.join(os.path.dirname(os.path.dirname(os.path.abspath(__file__))), 'stubs', 'content')
SIZE = 256
DAY0 = 1551312000100  # released on the first launch's day
PALETTES = [['E53935', 'FDD835', '43A047'], ['1E88E5', 'FB8C00', '8E24AA'], ['00ACC1', 'F4511E', '7CB342']]


def png(w, h, rgb):
    raw = b''.join(b'\x00' + bytes(v for x in range(w) for v in rgb(x, y)) for y in range(h))
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + ch(b'IDAT', zlib.compress(raw)) + ch(b'IEND', b'')


def webp(png_bytes, lossless=True):
    with tempfile.TemporaryDirectory() as d:
        open(os.path.join(d, 'a.png'), 'wb').write(png_bytes)
        subprocess.run(['cwebp', '-quiet'] + (['-lossless', '-exact'] if lossless else ['-q', '80']) +
                       [os.path.join(d, 'a.png'), '-o', os.path.join(d, 'a.webp')], check=True)
        return open(os.path.join(d, 'a.webp'), 'rb').read()


def hexrgb(c):
    return tuple(int(c[i:i + 2], 16) for i in (0, 2, 4))


def regions(grid):
    """Grid cells with a 2-pixel white line between them: (id, left, top, width, height)."""
    step = SIZE // grid
    return [(r * grid + c + 1, c * step + 2, r * step + 2, step - 4, step - 4) for r in range(grid) for c in range(grid)]


def make_work(name, grid, palette, texture=False):
    cells = regions(grid)
    colour = {i: palette[(i - 1) % len(palette)] for i, *_ in cells}

    def owner(x, y):
        for i, l, t, w, h in cells:
            if l <= x < l + w and t <= y < t + h:
                return i
        return None

    index = png(SIZE, SIZE, lambda x, y: (0, owner(x, y), 0) if owner(x, y) else (255, 255, 255))
    finished = png(SIZE, SIZE, lambda x, y: hexrgb(colour[owner(x, y)]) if owner(x, y) else (0, 0, 0))
    header = [SIZE, SIZE, SIZE, SIZE, SIZE, SIZE, 4] + (['texture'] if texture else [])
    rows = [','.join(map(str, header))]
    for i, l, t, w, h in cells:
        rows.append('%x,%s,%d,%d,%d,%d,%d,%d,%d' % (i, colour[i], l + w // 2, t + h // 2, min(w, h) // 2 - 4, l, t, w, h))
    step = SIZE // grid
    lines = ''.join('M%d,0V%dM0,%dH%d' % (k * step, SIZE, k * step, SIZE) for k in range(1, grid))
    svg = ('<svg xmlns="http://www.w3.org/2000/svg" width="%d" height="%d" viewBox="0 0 %d %d">'
           '<path d="%s" stroke="#000000" stroke-width="4" fill="none"/>'
           '<rect x="1" y="1" width="%d" height="%d" stroke="#000000" stroke-width="2" fill="none"/></svg>'
           % (SIZE, SIZE, SIZE, SIZE, lines, SIZE - 2, SIZE - 2))
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w') as z:
        z.writestr(name + '.csv', gzip.compress(('\n'.join(rows) + '\n').encode(), mtime=0))
        z.writestr(name + '.svg', svg)
        z.writestr(name + '.webp', gzip.compress(webp(index), mtime=0))
        if texture:
            z.writestr(name + '-color.webp', webp(finished))
    open(os.path.join(OUT, name + '.zip'), 'wb').write(buf.getvalue())
    thumb = png(128, 128, lambda x, y: (lambda o: tuple(255 - (255 - v) // 3 for v in hexrgb(colour[o])) if o else (0, 0, 0))(owner(x * 2, y * 2)))
    open(os.path.join(OUT, name + '.webp'), 'wb').write(webp(thumb, False))


def pics(names, times):
    return [{'name': n, 'createdAt': t, 'updatedAt': t} for n, t in zip(names, times)]


def main():
    os.makedirs(OUT, exist_ok=True)
    themes, categories = [], []
    for k, (theme, thumb, colour) in enumerate([('Flowers', 'flowers', 'F48FB1'), ('Animals', 'animals', 'A5D6A7')]):
        names = ['%s_%d' % (thumb[:-1], i) for i in range(1, 5)]
        for i, n in enumerate(names):
            make_work(n, 2 + i % 2, PALETTES[(k + i) % 3], texture=(k == 0 and i == 1))
        themes.append({'name': theme, 'thumb': thumb, 'createdAt': DAY0 - k * 86400000, 'updatedAt': DAY0 - k * 86400000,
                       'bgColor': colour, 'pics': pics(names, [DAY0 - 86400000] * 4)})
        for suffix, size in (('', 128), ('-large', 256)):
            open(os.path.join(OUT, thumb + suffix + '.webp'), 'wb').write(webp(png(size, size, lambda x, y: hexrgb(colour)), False))
    for k, (category, prefix) in enumerate([('Nature', 'nature'), ('Shapes', 'shape')]):
        names = ['%s_2' % prefix, '%s_1' % prefix]  # newest first
        for i, n in enumerate(names):
            make_work(n, 3, PALETTES[(k + i + 1) % 3])
        categories.append({'name': category, 'createdAt': DAY0, 'updatedAt': DAY0, 'pics': pics(names, [DAY0, DAY0 - 86400000])})
    for name, entry, data in (('online.json.zip', 'online.json', {'themes': themes, 'categories': categories}),
                              ('lang.json.zip', 'lang.json', {'fr': {'Flowers': 'Fleurs', 'Animals': 'Animaux'}})):
        buf = io.BytesIO()
        with zipfile.ZipFile(buf, 'w') as z:
            z.writestr(entry, json.dumps(data, indent=1))
        open(os.path.join(OUT, name), 'wb').write(buf.getvalue())


if __name__ == '__main__':
    main()

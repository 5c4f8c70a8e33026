#!/usr/bin/env python3
# Test/dev replacement of the app's backend (stubs/backend): makes its tiny media files.
# Run from this folder: python3 make_media.py. Writes sample.mp4, poster.png, cynodor-1.1.apk and hls/.
# The video files are well-formed containers (MP4 boxes, MPEG-TS packets) with almost no picture in them.
import struct, zlib, zipfile, os

def box(kind, payload):
    return struct.pack('>I', 8 + len(payload)) + kind + payload

def mp4():
    ftyp = box(b'ftyp', b'isom' + struct.pack('>I', 0x200) + b'isomiso2mp41')
    mvhd = box(b'mvhd', bytes(4) + struct.pack('>IIII', 0, 0, 1000, 1000) + struct.pack('>IH', 0x00010000, 0x0100)
               + bytes(10) + struct.pack('>9I', 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000) + bytes(24) + struct.pack('>I', 2))
    mdat = box(b'mdat', bytes(range(256)))
    return ftyp + box(b'moov', mvhd) + mdat

def crc_mpeg(data):
    crc = 0xFFFFFFFF
    for b in data:
        crc ^= b << 24
        for _ in range(8):
            crc = ((crc << 1) ^ 0x04C11DB7) if crc & 0x80000000 else (crc << 1)
            crc &= 0xFFFFFFFF
    return crc

def ts_packet(pid, payload, cc, start=True):
    head = struct.pack('>BHB', 0x47, (0x4000 if start else 0) | pid, 0x10 | (cc & 0x0F))
    return (head + payload + b'\xff' * 184)[:188]

def psi(table_id, ext_id, body):
    sec = struct.pack('>BHHBBB', table_id, 0xB000 | (len(body) + 9), ext_id, 0xC1, 0, 0) + body
    return b'\x00' + sec + struct.pack('>I', crc_mpeg(sec))

def pts_bytes(pts):
    return bytes([0x21 | ((pts >> 29) & 0x0E), (pts >> 22) & 0xFF, 0x01 | ((pts >> 14) & 0xFE), (pts >> 7) & 0xFF, 0x01 | ((pts << 1) & 0xFE)])

def ts_segment(n):
    pat = psi(0x00, 1, struct.pack('>HH', 1, 0xE000 | 0x1000))
    pmt = psi(0x02, 1, struct.pack('>HH', 0xE000 | 0x100, 0xF000) + struct.pack('>BHH', 0x1B, 0xE000 | 0x100, 0xF000))
    es = b'\x00\x00\x00\x01\x09\xf0'  # one access unit delimiter
    pes = b'\x00\x00\x01\xe0' + struct.pack('>H', 8 + len(es)) + b'\x80\x80\x05' + pts_bytes(90000 * 2 * n) + es
    return ts_packet(0, pat, n) + ts_packet(0x1000, pmt, n) + ts_packet(0x100, pes, n)

def png(w, h, rgb):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

open('sample.mp4', 'wb').write(mp4())
open('poster.png', 'wb').write(png(2, 3, (0x33, 0x55, 0x99)))
with zipfile.ZipFile('cynodor-1.1.apk', 'w') as z:
    z.writestr('README.txt', 'Stand-in update package served by the test/dev backend.\n')
open('hls/master.m3u8', 'w').write('#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-STREAM-INF:BANDWIDTH=150000,RESOLUTION=160x90\nv0/index.m3u8\n')
segs = ''.join('#EXTINF:2.0,\nseg%d.ts\n' % i for i in range(3))
open('hls/v0/index.m3u8', 'w').write('#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n'
                                     + segs + '#EXT-X-ENDLIST\n')
for i in range(3):
    open('hls/v0/seg%d.ts' % i, 'wb').write(ts_segment(i))

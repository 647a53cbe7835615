# Stand-in for the seller's admin server (no registry serves it). Usage: python3 stubs/admin_server.py PORT DATA_DIR
import csv, io, json, mimetypes, os, re, sys, time, zipfile
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, quote, unquote, urlparse

DATA = os.path.realpath(sys.argv[2])
RECV = os.path.join(DATA, 'received')
COLS = ('assembly_no part_no srno srno_with_final boothno vcardid assembly_mapping e_last_name e_first_name e_middle_name '
        'last_name first_name middle_name age sex house_no village booth_address mobile_no1 mobile_no2 color dead repeated '
        'important').split()


def read_csv(path):
    with open(path, encoding='utf-8', newline='') as f:
        return list(csv.DictReader(f))


def read_json(path, default=None):
    if not os.path.isfile(path):
        return default
    with open(path, encoding='utf-8') as f:
        return json.load(f)


def received(*parts):
    os.makedirs(RECV, exist_ok=True)
    return os.path.join(RECV, '_'.join(re.sub(r'[^\w.-]', '_', str(p)) for p in parts) + '.json')


def write_json(path, obj):
    with open(path, 'w', encoding='utf-8') as f:
        json.dump(obj, f, ensure_ascii=False, indent=1)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.serve()

    def do_POST(self):
        self.serve()

    def log_message(self, *args):
        pass

    def serve(self):
        try:
            code, body, ctype = self.route()
        except (ValueError, KeyError, TypeError):
            code, body, ctype = 400, 'bad request', 'text/plain'
        if not isinstance(body, (str, bytes)):
            body, ctype = json.dumps(body, ensure_ascii=False), 'application/json'
        if isinstance(body, str):
            body, ctype = body.encode('utf-8'), ctype + '; charset=utf-8'
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def route(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        path = url.path
        if self.command == 'GET' and path.startswith('/files/'):
            f = os.path.realpath(os.path.join(DATA, unquote(path[7:])))
            if not f.startswith(DATA + os.sep) or not os.path.isfile(f):
                return 404, 'not found', 'text/plain'
            with open(f, 'rb') as fh:
                return 200, fh.read(), mimetypes.guess_type(f)[0] or 'application/octet-stream'
        app = q.get('app_id', '')
        home = os.path.join(DATA, app)
        info = read_json(os.path.join(home, 'app.json')) if re.fullmatch(r'\w+', app) else None
        if info is None:
            return 404, 'unknown app', 'text/plain'
        route = (self.command, path)
        if route == ('GET', '/labels'):
            return 200, read_csv(os.path.join(home, 'labels.csv')), None
        if route == ('GET', '/appinfo'):
            ci = info['customer_info']
            splash = ci.get('splash_image_path', '')
            if splash and '://' not in splash:
                ci['splash_image_path'] = 'http://127.0.0.1:%d/files/%s' % (self.server.server_port, quote(splash))
            return 200, info, None
        if route == ('POST', '/activation'):
            d = self.body()
            d['blank_apk'] = q.get('blank_apk', '')
            write_json(received(app, d.get('imei'), 'activation'), d)
            return 200, 'true', 'text/plain'
        if route == ('POST', '/survey'):
            d = self.body()
            d['updated_datetime'] = time.strftime('%Y-%m-%d %H:%M:%S')
            f = received(app, q['imei'], 'surveys')
            write_json(f, read_json(f, []) + [d])
            return 200, 'true', 'text/plain'
        if route == ('GET', '/locations'):
            keep = ('latitude', 'longitude', 'updated_datetime')
            surveys = read_json(received(app, q['imei'], 'surveys'), [])
            return 200, [{k: s.get(k) for k in keep} for s in surveys], None
        if self.command == 'GET' and path in ('/voters', '/photos'):
            a, p = int(q['assembly_no']), int(q['part_no'])
            if not any(x['assembly_no'] == a and x['part_no'] == p for x in info['assemblly_parts']):
                return 404, 'unknown part', 'text/plain'
            if path == '/voters':
                rows = read_csv(os.path.join(home, 'voters.csv'))
                return 200, [{c: r.get(c) or '' for c in COLS} for r in rows
                             if int(r['assembly_no']) == a and int(r['part_no']) == p], None
            folder = os.path.join(home, 'photos', '%d_%d' % (a, p))
            buf = io.BytesIO()
            with zipfile.ZipFile(buf, 'w') as z:
                for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
                    z.write(os.path.join(folder, name), name)
            return 200, buf.getvalue(), 'application/zip'
        return 404, 'not found', 'text/plain'

    def body(self):
        d = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))
        if not isinstance(d, dict):
            raise ValueError
        return d


if __name__ == '__main__':
    server = HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
    print('listening on %d' % server.server_port, flush=True)
    server.serve_forever()

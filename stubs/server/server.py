# Stand-in for the app's backend, which can't be had here: a small in-memory HTTP/JSON
# server (standard library only) for the endpoints the Android app calls, serving
# catalog.json data and placeholder media from files/. State is lost on exit.
# Run from the project root: python3 stubs/server/server.py [port]   (default 18765)
# SMS codes are "sent" by appending "<mobile> <code>" lines to $SMS_FILE (default target/sms.txt).
import hashlib, json, os, secrets, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, 'files')
with open(os.path.join(HERE, 'catalog.json'), encoding='utf-8') as f:
    CAT = json.load(f)
PACKAGES = {str(p['id']): p for p in CAT['packages']}
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 18765
TYPES = {'.wav': 'audio/wav', '.png': 'image/png', '.html': 'text/html; charset=utf-8'}

LOCK = threading.Lock()
USERS = []           # dicts: id, mobile, openid, nickname, token
CODES = {}           # (mobile, event) -> valid unused SMS code
THIRD_CODES = set()  # third-party login codes already used
ORDERS = {}          # user id -> orders, oldest first
SEQ = [0]
ROUTES = {}


class ApiError(Exception): pass


def route(path):
    return lambda fn: ROUTES.setdefault(path, fn)


def userinfo(u):
    return {k: u[k] for k in ('id', 'nickname', 'mobile', 'token')}


def new_user(**kw):  # call with LOCK held
    u = {'id': len(USERS) + 1, 'mobile': '', 'openid': '', 'nickname': '', 'token': secrets.token_hex(16)}
    u.update(kw)
    USERS.append(u)
    return u


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def do_GET(self):  # GET and POST alike: query and form parameters are merged
        url = urlsplit(self.path)
        n = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(n).decode('utf-8', 'replace') if n else ''
        self.p = {k: v[0] for q in (url.query, body) for k, v in parse_qs(q, keep_blank_values=True).items()}
        if url.path.startswith('/files/'):
            return self.send_file(os.path.basename(unquote(url.path[7:])))
        if url.path == '/privacy.html':
            return self.send_file('privacy.html')
        fn = ROUTES.get(url.path.rstrip('/'))
        if not fn:
            return self.reply(404, {'code': 0, 'msg': 'not found', 'data': None})
        try:
            self.reply(200, {'code': 1, 'msg': 'ok', 'data': fn(self)})
        except ApiError as e:
            self.reply(200, {'code': 0, 'msg': str(e), 'data': None})
        except Exception as e:
            self.reply(200, {'code': 0, 'msg': 'server error: %r' % e, 'data': None})

    do_POST = do_GET

    def reply(self, status, obj, ctype='application/json; charset=utf-8'):
        body = obj if isinstance(obj, bytes) else json.dumps(obj, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.send_header('Connection', 'close')
        self.end_headers()
        self.wfile.write(body)

    def send_file(self, name):
        fp = os.path.join(FILES, name)
        if not name or name.startswith('.') or not os.path.isfile(fp):
            return self.reply(404, b'not found', 'text/plain')
        with open(fp, 'rb') as f:
            self.reply(200, f.read(), TYPES.get(os.path.splitext(name)[1], 'application/octet-stream'))

    def arg(self, name, missing=None):
        v = self.p.get(name, '').strip()
        if not v and missing:
            raise ApiError(missing)
        return v

    def user(self):
        tokens = set(self.headers.get_all('token') or []) - {''}
        with LOCK:
            u = next((u for u in USERS if u['token'] in tokens), None)
        if not u:
            raise ApiError('请先登录')
        return u

    def listing(self, table, key, size, kw=''):
        """One page of catalog rows (stored as column lists), with file URLs made absolute."""
        host = 'http://%s/' % (self.headers.get('Host') or 'localhost:%d' % PORT)
        rows = [{c: host + v if str(v).startswith('files/') else v for c, v in zip(CAT[table + '_columns'], r)}
                for r in CAT[table].get(key, [])]
        rows = [r for r in rows if kw in r['title']]
        page = self.arg('page')
        page = max(1, int(page)) if page.isdigit() else 1
        return rows[(page - 1) * size:page * size]


@route('/api/sms/send')
def sms_send(h):
    mobile = h.arg('mobile', '手机号不能为空')
    code = str(1000 + secrets.randbelow(9000))
    path = os.environ.get('SMS_FILE') or os.path.join('target', 'sms.txt')
    with LOCK:
        CODES[(mobile, h.arg('event') or 'mobilelogin')] = code
        os.makedirs(os.path.dirname(os.path.abspath(path)), exist_ok=True)
        with open(path, 'a', encoding='utf-8') as f:
            f.write('%s %s\n' % (mobile, code))


@route('/api/user/mobilelogin')
def mobile_login(h):
    mobile, captcha = h.arg('mobile', '手机号不能为空'), h.arg('captcha', '验证码不正确')
    with LOCK:
        if CODES.get((mobile, 'mobilelogin')) != captcha:
            raise ApiError('验证码不正确')
        del CODES[(mobile, 'mobilelogin')]
        u = next((u for u in USERS if u['mobile'] == mobile), None)
        u = u or new_user(mobile=mobile, nickname=mobile[:3] + '****' + mobile[-4:])
        u['token'] = secrets.token_hex(16)
        return {'userinfo': userinfo(u)}


@route('/addons/third/api/login')
def third_login(h):
    platform, code = h.arg('platform') or 'wechat', h.arg('code', '授权码不能为空')
    with LOCK:
        if code in THIRD_CODES:
            raise ApiError('授权码已使用')
        THIRD_CODES.add(code)
        # A code is "<account>.<nonce>": the account part names the WeChat user who signed in.
        openid = 'o' + hashlib.sha256((platform + ':' + code.split('.')[0]).encode()).hexdigest()[:27]
        u = next((u for u in USERS if u['openid'] == openid), None)
        if not u:
            u = new_user(openid=openid)
            u['nickname'] = '微信用户%d' % u['id']
        u['token'] = secrets.token_hex(16)
        return {'userinfo': userinfo(u), 'third': {'platform': platform, 'openid': openid}}


@route('/api/user/info')
def user_info(h):
    u = h.user()
    with LOCK:
        paid = [(o, PACKAGES[str(o['package_id'])]) for o in ORDERS.get(u['id'], []) if o['status'] == 1]
    return {'userinfo': userinfo(u), 'packages': [
        {'id': p['id'], 'order_no': o['order_no'], 'expires_time': o['expires_time'],
         'package_title': p['title'], 'package_price': p['price']} for o, p in paid]}


@route('/api/package/list')
def package_list(h):
    keys = ('id', 'title', 'sort', 'price', 'original_price', 'month_price')
    return [{k: p[k] for k in keys} for p in CAT['packages']]


@route('/api/user/package')
def buy_package(h):
    u, pkg = h.user(), PACKAGES.get(h.arg('package_id'))
    if not pkg:
        raise ApiError('套餐不存在')
    now = int(time.time())
    with LOCK:
        SEQ[0] += 1
        order_no = time.strftime('%Y%m%d%H%M%S', time.localtime(now)) + '%06d' % SEQ[0]
        ORDERS.setdefault(u['id'], []).append({
            'order_no': order_no, 'title': pkg['title'], 'status': 0, 'amount': int(round(pkg['price'] * 100)),
            'create_time': now, 'update_time': now, 'expires_time': 0, 'package_id': pkg['id']})
    content = {'appid': 'wxstub', 'partnerid': 'stub', 'prepayid': order_no, 'package': 'Sign=WXPay',
               'noncestr': secrets.token_hex(8), 'timestamp': str(now)}
    raw = '&'.join('%s=%s' % kv for kv in sorted(content.items()))
    content['sign'] = hashlib.md5(raw.encode()).hexdigest().upper()
    return {'content': content}


@route('/api/order/list')
def order_list(h):
    u = h.user()
    keys = ('title', 'status', 'amount', 'order_no', 'create_time', 'update_time', 'expires_time')
    with LOCK:
        return [{k: o[k] for k in keys} for o in reversed(ORDERS.get(u['id'], []))]


@route('/api/index/index202010')
def index(h):
    return {'ring_categorys': [{'cate_id': i, 'cate_name': n} for i, n in CAT['ring_categorys']]}


@route('/api/ring/list')
def ring_list(h):
    return h.listing('rings', h.arg('type'), 10)


@route('/api/wallpaper/list')
def wallpaper_list(h):
    return h.listing('wallpapers', h.arg('cid'), 9, h.arg('keyword'))


if __name__ == '__main__':
    try:
        server = ThreadingHTTPServer(('127.0.0.1', PORT), Handler)
    except OSError as e:
        print('stub server: port %d not available (%s), not starting' % (PORT, e.strerror))
        sys.exit(0)
    print('stub server on http://127.0.0.1:%d' % PORT, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass

#!/usr/bin/env python3
"""Stand-in, on https://127.0.0.1:443 under their host names, for servers that can't be had here:
FACTS accounts (a plain sign-in stand-in: /connect/authorize redirects to redirect_uri with a fresh
code and the state; /connect/token trades a code it issued for a fresh Bearer token, refuses others),
the FACTS mobile API (a working replacement: /api/announcements serves the JSON file named first,
only for a token it issued, else 401) and the InsightOps intake (appends each record to the file
named second, 204). It makes a self-signed certificate for those hosts and writes target/stubs/hosts
and target/stubs/stubs.p12 (password changeit), the app JVM's hosts file and trust store.
Run as root from the project root: python3 stubs/facts_stubs.py <announcements.json> <intake.log>"""
import os, ssl, subprocess, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HOSTS = ['accounts.renweb.com', 'nbsmobileapi.renweb.com', 'us.webhook.logs.insight.rapid7.com']
announcements, intake = map(os.path.abspath, sys.argv[1:3])
codes, tokens = set(), set()


class Stubs(BaseHTTPRequestHandler):
    def reply(self, status, body=b'', location=None):
        self.send_response(status)
        if location:
            self.send_header('Location', location)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        if url.path == '/connect/authorize':
            code = uuid.uuid4().hex
            codes.add(code)
            self.reply(302, location=f"{query['redirect_uri']}?code={code}&state={query['state']}")
        elif url.path == '/api/announcements' and self.headers.get('Authorization', '')[7:] in tokens:
            self.reply(200, open(announcements, 'rb').read())
        else:
            self.reply(401, b'{"error":"unauthorized"}')

    def do_POST(self):
        body = self.rfile.read(int(self.headers['Content-Length']))
        code = parse_qs(body.decode()).get('code', [None])[0]
        if self.path.startswith('/v1/noformat/'):
            with open(intake, 'ab') as records:
                records.write(body + b'\n')
            self.reply(204)
        elif self.path == '/connect/token' and code in codes:
            codes.discard(code)
            tokens.add(token := uuid.uuid4().hex)
            self.reply(200, ('{"access_token":"%s","token_type":"Bearer","expires_in":3600}' % token).encode())
        else:
            self.reply(400, b'{"error":"invalid_grant"}')


os.makedirs('target/stubs', exist_ok=True)
os.chdir('target/stubs')
with open('hosts', 'w') as hosts:
    hosts.write('127.0.0.1 localhost ' + ' '.join(HOSTS) + '\n')
subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '30', '-subj', '/CN=stubs',
                '-addext', 'subjectAltName=' + ','.join('DNS:' + host for host in HOSTS),
                '-keyout', 'key.pem', '-out', 'cert.pem'], check=True, capture_output=True)
if os.path.exists('stubs.p12'):
    os.remove('stubs.p12')
subprocess.run(['keytool', '-importcert', '-noprompt', '-file', 'cert.pem', '-keystore', 'stubs.p12',
                '-storetype', 'PKCS12', '-storepass', 'changeit'], check=True, capture_output=True)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain('cert.pem', 'key.pem')
server = ThreadingHTTPServer(('127.0.0.1', 443), Stubs)
server.socket = context.wrap_socket(server.socket, server_side=True)
print('ready', flush=True)
server.serve_forever()

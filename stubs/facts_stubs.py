#!/usr/bin/env python3
"""Stand-in, on https://127.0.0.1:443 under their names, for FACTS accounts (a plain sign-in stand-in:
/connect/authorize redirects with a fresh code, /connect/token trades an issued code for a token), the
FACTS mobile API (serves the JSON file named first to those tokens, else 401) and the InsightOps intake
(appends records to the file named second). Writes the app JVM's hosts file and trust store into
target/stubs. Run as root: python3 stubs/facts_stubs.py <json> <log>"""
import os, ssl, subprocess, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HOSTS = ['accounts.renweb.com', 'nbsmobileapi.renweb.com', 'us.webhook.logs.insight.rapid7.com']
announcements, intake = map(os.path.abspath, sys.argv[1:3])
codes, tokens = set(), set()


class Stubs(BaseHTTPRequestHandler):
    def reply(self, status, body=b'', location=''):
        self.send_response(status)
        self.send_header('Location', location)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        if url.path == '/connect/authorize':
            codes.add(code := uuid.uuid4().hex)
            self.reply(302, location=f"{query['redirect_uri']}?code={code}&state={query['state']}")
        elif url.path == '/api/announcements' and self.headers.get('Authorization', '')[7:] in tokens:
            self.reply(200, open(announcements, 'rb').read())
        else:
            self.reply(401)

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
            self.reply(200, b'{"access_token":"%s","token_type":"Bearer","expires_in":3600}' % token.encode())
        else:
            self.reply(400)


os.makedirs('target/stubs', exist_ok=True)
os.chdir('target/stubs')
open('hosts', 'w').write('127.0.0.1 localhost ' + ' '.join(HOSTS) + '\n')
subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-subj', '/CN=stubs', '-addext',
                'subjectAltName=DNS:' + ',DNS:'.join(HOSTS), '-keyout', 'key.pem', '-out', 'cert.pem'], check=True, capture_output=True)
subprocess.run('rm -f stubs.p12; keytool -importcert -noprompt -file cert.pem -keystore stubs.p12 -storepass changeit',
               shell=True, check=True, capture_output=True)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain('cert.pem', 'key.pem')
server = ThreadingHTTPServer(('127.0.0.1', 443), Stubs)
server.socket = context.wrap_socket(server.socket, server_side=True)
print('ready', flush=True)
server.serve_forever()

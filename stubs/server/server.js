// Stand-in server: replaces the app's remote portal servers (login, account pages, online
// charts, password change, planet positions, match report, GPS time zone, place search and the
// article feed) for local runs and tests. It is not the real service: every reply is computed
// from the request and from the small files in ./data. Users and charts live in memory only.
// Start: node server.js [port]   (port 0 = any free port; listens on 127.0.0.1 only)
'use strict';
const http = require('http');
const A = require('astronomy-engine');
const tzlookup = require('@photostructure/tz-lookup');

const CONF = require(__dirname + '/data/users.json');
const PLACES = require(__dirname + '/data/places.json');
const ARTICLES = require(__dirname + '/data/articles.json');

// ---------- users and charts (in memory) ----------
const users = new Map(); // lower-case id -> {userId, password, maxCharts, charts: Map}
function addUser(userId, password, maxCharts) {
  const u = { userId, password, maxCharts, charts: new Map() };
  users.set(userId.toLowerCase(), u);
  return u;
}
for (const u of CONF.users) addUser(u.userId, u.password, u.maxCharts);
let nextChartId = 1001;
const findUser = (id) => users.get(String(id || '').trim().toLowerCase());
function auth(f) {
  const u = findUser(f.UserId);
  return u && u.password === (f.Password || '') ? u : null;
}

// ---------- small helpers ----------
const esc = (s) => String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
const bare = (s) => String(s).replace(/[&<>]/g, ''); // the app strips '&' before parsing XML
const product = (inner) => '<product>' + inner + '</product>';
const msg = (code) => product('<msgcode>' + code + '</msgcode>');
const round = (x, n) => String(Number(x.toFixed(n)));

// Form bodies: percent-decoded bytes, then read in the given charset (latin1 or utf8).
function parseForm(str, enc) {
  const out = {};
  const dec = (s) => Buffer.from(s.replace(/\+/g, ' ').replace(/%([0-9a-fA-F]{2})/g,
    (m, h) => String.fromCharCode(parseInt(h, 16))), 'latin1').toString(enc);
  for (const part of str.split('&')) {
    if (!part) continue;
    const i = part.indexOf('=');
    const k = dec(i < 0 ? part : part.slice(0, i));
    if (!(k in out)) out[k] = dec(i < 0 ? '' : part.slice(i + 1));
  }
  return out;
}

// ---------- time zones ----------
function zoneOffset(zone, date) { // hours east of UTC, from Intl ("GMT+05:30")
  const name = new Intl.DateTimeFormat('en-US', { timeZone: zone, timeZoneName: 'longOffset' })
    .formatToParts(date).find((p) => p.type === 'timeZoneName').value;
  const m = /GMT([+-])(\d\d):(\d\d)/.exec(name);
  return m ? (m[1] === '-' ? -1 : 1) * (Number(m[2]) + Number(m[3]) / 60) : 0;
}
function zoneInfo(zone) {
  const y = new Date().getUTCFullYear();
  const jan = zoneOffset(zone, new Date(Date.UTC(y, 0, 1))), jul = zoneOffset(zone, new Date(Date.UTC(y, 6, 1)));
  return { jan, jul, std: Math.min(jan, jul) };
}

// ---------- birth data and planet positions ----------
// get(name) reads one field; names as PlanetPositionFetcher sends them. Throws a short text.
function readBirth(get) {
  const num = (name, lo, hi, int, optional) => {
    const raw = String(get(name) == null ? '' : get(name)).trim();
    if (raw === '' && optional) return 0;
    const v = Number(raw);
    if (raw === '' || !isFinite(v) || v < lo || v > hi || (int && !Number.isInteger(v))) throw 'invalid ' + name;
    return v;
  };
  const dir = (name, pos, neg) => {
    const v = String(get(name) || '').trim().toUpperCase();
    if (v !== pos && v !== neg) throw 'invalid ' + name;
    return v === neg ? -1 : 1;
  };
  const b = {
    day: num('day', 1, 31, true), month: num('month', 1, 12, true), year: num('year', 1000, 3000, true),
    hrs: num('hrs', 0, 23, true), min: num('min', 0, 59, true), sec: num('sec', 0, 59, true, true),
    dst: num('dst', 0, 2, false, true), tz: num('timeZone', -12, 14, false),
    lat: dir('LatNS', 'N', 'S') * (num('LatDeg', 0, 90, false) + num('LatMin', 0, 59.999, false) / 60),
    lng: dir('LongEW', 'E', 'W') * (num('LongDeg', 0, 180, false) + num('LongMin', 0, 59.999, false) / 60),
  };
  const local = new Date(Date.UTC(b.year, b.month - 1, b.day, b.hrs, b.min, b.sec));
  if (local.getUTCDate() !== b.day) throw 'invalid day';
  if (Math.abs(b.lat) > 90 || Math.abs(b.lng) > 180) throw 'invalid coordinates';
  b.ut = new Date(local.getTime() - (b.tz + b.dst) * 3600000);
  return b;
}

// Sidereal (Lahiri) longitudes in degrees [0,360) of the ascendant, Moon and Mars.
function positions(b) {
  const t = A.MakeTime(b.ut);
  const ayanamsa = 23.853 + (50.27 / 3600) * (t.tt / 365.25);
  const norm = (x) => ((x % 360) + 360) % 360;
  const sid = (x) => norm(x - ayanamsa);
  const moon = A.EclipticGeoMoon(t).lon; // true ecliptic of date
  const mars = A.Ecliptic(A.GeoVector(A.Body.Mars, t, true)).elon;
  const eps = A.e_tilt(t).tobl * A.DEG2RAD;
  const ramc = norm(A.SiderealTime(t) * 15 + b.lng) * A.DEG2RAD, phi = b.lat * A.DEG2RAD;
  const asc = Math.atan2(Math.cos(ramc), -(Math.sin(ramc) * Math.cos(eps) + Math.tan(phi) * Math.sin(eps))) * A.RAD2DEG;
  return { lagna: sid(asc), moon: sid(moon), mars: sid(mars), ayanamsa };
}
const deg = (x) => { const s = Number(x.toFixed(4)); return String(s >= 360 ? 0 : s); };

// ---------- Ashtakoota matching (person 1 = boy, person 2 = girl) ----------
const RASHI = ['Aries', 'Taurus', 'Gemini', 'Cancer', 'Leo', 'Virgo', 'Libra', 'Scorpio', 'Sagittarius', 'Capricorn', 'Aquarius', 'Pisces'];
const VARNA = ['Shudra', 'Vaishya', 'Kshatriya', 'Brahmin']; // rank of rashi r: [2,1,0,3][r % 4]
const VASHYA = [ // signs under the influence of each moon sign
 [4, 7], [3, 6], [5], [7, 8], [6], [11, 2], [9, 5], [3], [11], [0, 10], [0], [9]];
const ANIMAL = ['Horse', 'Elephant', 'Sheep', 'Serpent', 'Dog', 'Cat', 'Rat', 'Cow', 'Buffalo', 'Tiger', 'Deer', 'Monkey', 'Mongoose', 'Lion'];
const YONI_OF = [0, 1, 2, 3, 3, 4, 5, 2, 5, 6, 6, 7, 8, 9, 8, 9, 10, 10, 4, 11, 12, 11, 13, 0, 13, 7, 1];
const YONI = ['42232221013321', '24332222312320', '23421213312031', '33242111122202', '22124212210211', '22212402213321',
  '22111042222212', '12312224303221', '03312223412221', '11121120141121', '32220323214221', '33022322212432',
  '22301212222342', '10121121111224']; // symmetric; enemy pairs 0, same animal 4
const PLANET = ['Sun', 'Moon', 'Mars', 'Mercury', 'Jupiter', 'Venus', 'Saturn'];
const LORD = [2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4];
const REL = ['2221200', '2212111', '2220211', '2012121', '2220201', '0012122', '0002122']; // 2 friend, 1 neutral, 0 enemy
const GANA = ['Deva', 'Manushya', 'Rakshasa'];
const GANA_OF = [0, 1, 2, 1, 0, 1, 0, 0, 2, 2, 1, 1, 0, 2, 0, 2, 0, 2, 2, 1, 1, 0, 2, 2, 1, 1, 0];
const GANA_PTS = [[6, 6, 1], [5, 6, 0], [1, 0, 6]];
const NADI = ['Adi', 'Madhya', 'Antya'];
const nadiOf = (n) => [0, 1, 2, 2, 1, 0][n % 6];

function person(p) {
  const nak = Math.floor(p.moon / (360 / 27)), rashi = Math.floor(p.moon / 30);
  const house = (ref) => // Mars' house counted from ref, 30-degree houses as in the app's local match
    Math.floor(((p.mars - ref + 360) % 360) / 30) + 1;
  const bad = (h) => [1, 2, 4, 7, 8, 12].includes(h);
  return { nak, rashi, mangal: (bad(house(p.lagna)) ? 1 : 0) + (bad(house(p.moon)) ? 1 : 0) };
}

function kootas(b, g) {
  const varna = (r) => [2, 1, 0, 3][r % 4];
  const vb = VASHYA[b.rashi].includes(g.rashi), vg = VASHYA[g.rashi].includes(b.rashi);
  const taraOk = (from, to) => ![3, 5, 7].includes((((to - from + 27) % 27) + 1) % 9);
  const goodTaras = (taraOk(g.nak, b.nak) ? 1 : 0) + (taraOk(b.nak, g.nak) ? 1 : 0);
  const lb = LORD[b.rashi], lg = LORD[g.rashi];
  const views = [REL[lb][lg], REL[lg][lb]].sort().join(''); // 2 friend, 1 neutral, 0 enemy
  const maitri = lb === lg ? 5 : { 22: 5, 12: 4, 11: 3, '02': 1, '01': 0.5, '00': 0 }[views];
  const dist = ((g.rashi - b.rashi + 12) % 12) + 1;
  const ya = YONI_OF[b.nak], yb = YONI_OF[g.nak];
  return [
    ['Varna', 1, varna(b.rashi) >= varna(g.rashi) ? 1 : 0, 'boy ' + VARNA[varna(b.rashi)] + ', girl ' + VARNA[varna(g.rashi)], 'the working and spiritual outlook'],
    ['Vasya', 2, b.rashi === g.rashi || (vb && vg) ? 2 : vb || vg ? 1 : 0, 'moon signs ' + RASHI[b.rashi] + ' and ' + RASHI[g.rashi], 'mutual attraction and influence'],
    ['Tara', 3, [0, 1.5, 3][goodTaras], goodTaras + ' of 2 star counts favourable', 'fortune and well-being from the birth stars'],
    ['Yoni', 4, Number(YONI[ya][yb]), 'boy ' + ANIMAL[ya] + ', girl ' + ANIMAL[yb], 'physical and intimate harmony'],
    ['Maitri', 5, maitri, 'sign lords ' + PLANET[lb] + ' and ' + PLANET[lg], 'friendship and mental understanding'],
    ['Gana', 6, GANA_PTS[GANA_OF[b.nak]][GANA_OF[g.nak]], 'boy ' + GANA[GANA_OF[b.nak]] + ', girl ' + GANA[GANA_OF[g.nak]], 'temperament'],
    ['Bhakoot', 7, [2, 5, 6, 8, 9, 12].includes(dist) ? 0 : 7, 'girl sign ' + dist + ' from boy sign', 'family welfare and prosperity'],
    ['Nadi', 8, nadiOf(b.nak) === nadiOf(g.nak) ? 0 : 8, 'boy ' + NADI[nadiOf(b.nak)] + ', girl ' + NADI[nadiOf(g.nak)] + ' nadi', 'health and children'],
  ];
}
function matchReport(f) {
  const read = (sfx) => readBirth((n) => f[n + sfx]);
  const b = person(positions(read('1'))), g = person(positions(read('2')));
  const ks = kootas(b, g);
  const total = ks.reduce((s, k) => s + k[2], 0);
  const verdict = total < 18 ? 'is below 18, so this match is not recommended'
    : total < 25 ? 'is an average match; it is acceptable'
    : total <= 32 ? 'is a good match; it is recommended' : 'is an excellent match; it is highly recommended';
  let out = '<Match>';
  for (const k of ks) out += '<' + k[0] + '>' + k[2] + '</' + k[0] + '>';
  out += '<TotalGuna>' + total + '</TotalGuna><BoyMangalDosha>' + b.mangal + '</BoyMangalDosha><GirlMangalDosha>' + g.mangal + '</GirlMangalDosha>';
  out += '<Conclusion>Total ' + total + ' of 36 gunas ' + verdict + '.</Conclusion>';
  for (const [name, max, pts, detail, about] of ks) {
    const level = pts === max ? 'full agreement in ' : pts > 0 ? 'partial agreement in ' : 'no agreement in ';
    out += '<' + name + '-Prediction>' + name + ': ' + pts + ' of ' + max + ' - ' + detail + '; ' + level + about + '.</' + name + '-Prediction>';
  }
  return out + '</Match>';
}

// ---------- online charts ----------
const SAVE_KEYS = { day: 'Day', month: 'Month', year: 'Year', hrs: 'Hrs', min: 'Min', sec: 'Sec', dst: 'DST', timeZone: 'timezone' };
function saveChart(u, f) {
  const name = (f.Name || '').trim();
  try { readBirth((n) => f[SAVE_KEYS[n] || n]); } catch (e) { return msg(0); }
  if (!name || !/^[MF]/i.test((f.Sex || '').trim())) return msg(0);
  const id = (f.ChartId || '').trim();
  if (id && !u.charts.has(id)) return msg(0);
  if (!id && u.charts.size >= u.maxCharts) return msg(2);
  const c = { name };
  for (const k of ['Sex', 'Day', 'Month', 'Year', 'Hrs', 'Min', 'Sec', 'Place', 'LongDeg', 'LongMin', 'LongEW', 'LatDeg', 'LatMin', 'LatNS', 'timezone', 'DST']) c[k] = (f[k] || '').trim();
  const chartId = id || String(nextChartId++);
  u.charts.set(chartId, c);
  return product('<chartid>' + chartId + '</chartid>');
}
function openChart(id, c) {
  const t = (tag, v) => '<' + tag + '>' + bare(v) + '</' + tag + '>';
  return product(t('chartid', id) + t('chartname', c.name) + t('gender', /^f/i.test(c.Sex) ? 'Female' : 'Male')
    + t('date_of_birth', Number(c.Day) + '$' + Number(c.Month) + '$' + Number(c.Year)) + t('time_of_birth', Number(c.Hrs) + '$' + Number(c.Min))
    + t('place_of_birth', c.Place) + t('longdeg', c.LongDeg) + t('longmin', c.LongMin) + t('longEW', c.LongEW.toUpperCase())
    + t('latdeg', c.LatDeg) + t('latmin', c.LatMin) + t('latNS', c.LatNS.toUpperCase()) + t('timezone', c.timezone));
}

// ---------- HTML pages ----------
const page = (title, body) => '<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
  + '<title>' + esc(title) + '</title></head><body><h2>' + esc(title) + '</h2>' + body + '</body></html>';
const field = (label, name, type) => '<p><label>' + label + '<br><input name="' + name + '" type="' + type + '"></label></p>';
function tempPassword() {
  const abc = 'abcdefghjkmnpqrstuvwxyz23456789';
  let s = '';
  for (let i = 0; i < 8; i++) s += abc[Math.floor(Math.random() * abc.length)];
  return s;
}

// ---------- places ----------
const placeById = new Map(PLACES.map((p) => [p.id, p]));
const region = (p) => p.region + ', ' + p.country;

// ---------- article feed ----------
function rss() {
  const items = ARTICLES.slice().sort((a, b) => Date.parse(b.date) - Date.parse(a.date)).map((a) =>
    '<item><title>' + esc(a.title) + '</title><guid isPermaLink="false">tag:blogger.com,1999:blog-1.post-' + esc(a.id)
    + '</guid><link>' + esc(a.link) + '</link><description>' + esc(a.html) + '</description><pubDate>'
    + new Date(a.date).toUTCString() + '</pubDate></item>');
  return '<?xml version="1.0" encoding="UTF-8"?><rss version="2.0"><channel><title>Articles</title>'
    + '<link>https://astrology.portal.example/</link><description>Astrology articles</description>'
    + items.join('') + '</channel></rss>';
}

// ---------- routing ----------
const XML = 'text/xml; charset=utf-8', JSONT = 'application/json; charset=utf-8', HTML = 'text/html; charset=utf-8', TEXT = 'text/plain; charset=utf-8';

function route(method, path, q, body) {
  const form = (enc) => parseForm(body.toString('latin1'), enc);
  const key = method + ' ' + path;
  switch (key) {
    case 'POST /as/userlogincheckV4.asp':
      return [200, XML, msg(auth(form('utf8')) ? 1 : 0)];

    case 'GET /devices/app-kundli/register.asp':
      return [200, HTML, page('Create account', '<form method="post">' + field('User id (e-mail)', 'userid', 'text')
        + field('Password', 'password', 'password') + '<p><button type="submit">Register</button></p></form>')];
    case 'POST /devices/app-kundli/register.asp': {
      const f = form('utf8'), id = (f.userid || '').trim(), pw = f.password || '';
      let text;
      if (!id || !pw) text = 'Please enter both a user id and a password.';
      else if (findUser(id)) text = 'The user id ' + id + ' is already registered.';
      else { addUser(id, pw, CONF.registeredMaxCharts); text = 'Account ' + id + ' created. You can now log in from the app.'; }
      return [200, HTML, page('Create account', '<p>' + esc(text) + '</p>')];
    }
    case 'GET /devices/app-kundli/forgetPassword.asp':
      return [200, HTML, page('Forgot password', '<form method="post" action="?' + esc(q.toString()) + '">'
        + field('User id (e-mail)', 'userid', 'text') + '<p><button type="submit">Get new password</button></p></form>')];
    case 'POST /devices/app-kundli/forgetPassword.asp': {
      const u = findUser(form('utf8').userid);
      let text = 'No account was found for that user id.';
      if (u) { u.password = tempPassword(); text = 'Your temporary password for ' + u.userId + ' is: ' + u.password; }
      return [200, HTML, page('Forgot password', '<p>' + esc(text) + '</p>')];
    }

    case 'POST /app-xml/savechart-xml.asp': {
      const f = form('latin1'), u = auth(f);
      return [200, XML, u ? saveChart(u, f) : msg(0)];
    }
    case 'POST /app-xml/chartnamebyuserid-xml.asp': {
      const f = form('latin1'), u = auth(f);
      if (!u) return [200, XML, msg(0)];
      const prefix = (f.ChartName || '').trim().toLowerCase();
      let inner = '';
      for (const [id, c] of u.charts) if (c.name.toLowerCase().startsWith(prefix)) inner += '<chartId>' + id + '</chartId><ChartName>' + bare(c.name) + '</ChartName>';
      return [200, XML, product(inner)];
    }
    case 'POST /app-xml/openchart-xml.asp': {
      const f = form('latin1'), u = auth(f), id = (f.ChartId || '').trim();
      return [200, XML, u && u.charts.has(id) ? openChart(id, u.charts.get(id)) : msg(0)];
    }
    case 'POST /app-xml/deletechart-xml.asp': {
      const f = form('latin1'), u = auth(f);
      return [200, XML, msg(u && u.charts.delete((f.chartId || '').trim()) ? 1 : 0)];
    }

    case 'POST /api/reset-password-v3.asp': {
      const f = form('utf8'), u = findUser(f.userid), oldPw = (f.oldpassword || '').trim(), newPw = (f.newpassword || '').trim();
      let r;
      if (f.key !== CONF.appKey) r = '0';
      else if (!u || u.password !== oldPw) r = '3';
      else if (newPw === oldPw) r = '2';
      else if (!newPw) r = '0';
      else { u.password = newPw; r = '1'; }
      return [200, JSONT, JSON.stringify([{ Result: r }])];
    }

    case 'POST /freekphorary/chartxmlv2.asp': {
      const f = form('latin1');
      let p;
      try { p = positions(readBirth((n) => f[n])); } catch (e) { if (typeof e !== 'string') throw e; return [400, TEXT, e + '\n']; }
      return [200, XML, '<chart><lagna>' + deg(p.lagna) + '</lagna><moon>' + deg(p.moon) + '</moon><mars>' + deg(p.mars) + '</mars></chart>'];
    }
    case 'POST /match-making-xml/MatchMakingReportV2.asp':
      try { return [200, TEXT, matchReport(form('latin1'))]; } catch (e) { if (typeof e !== 'string') throw e; return [400, TEXT, e + '\n']; }

    case 'GET /timezone': {
      const la = q.get('lat'), ln = q.get('lng');
      if (la == null || ln == null || la === '' || ln === '') return [200, XML, '<geonames><status message="missing parameter" value="14"/></geonames>'];
      const lat = Number(la), lng = Number(ln);
      if (!isFinite(lat) || !isFinite(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) return [200, XML, '<geonames><status message="invalid parameter" value="14"/></geonames>'];
      const zone = tzlookup(lat, lng), z = zoneInfo(zone);
      return [200, XML, '<geonames><timezone><lat>' + lat + '</lat><lng>' + lng + '</lng><timezoneId>' + zone + '</timezoneId><dstOffset>' + z.jul
        + '</dstOffset><gmtOffset>' + z.jan + '</gmtOffset><rawOffset>' + z.std + '</rawOffset></timezone></geonames>'];
    }

    case 'GET /places/search': {
      if (q.get('q') == null || !q.get('q').trim()) return [400, JSONT, JSON.stringify({ error: 'missing q' })];
      const pre = q.get('q').trim().toLowerCase();
      const list = PLACES.filter((p) => p.name.toLowerCase().startsWith(pre)).sort((a, b) => a.name.localeCompare(b.name)).slice(0, 20);
      return [200, JSONT, JSON.stringify({ places: list.map((p) => ({ placeId: p.id, name: p.name, region: region(p) })) })];
    }
    case 'GET /places/detail': {
      const p = placeById.get((q.get('id') || '').trim());
      if (!p) return [404, JSONT, JSON.stringify({ error: 'not found' })];
      return [200, JSONT, JSON.stringify({ placeId: p.id, name: p.name, region: region(p), latitude: String(p.lat),
        longitude: String(p.lng), timezone: String(zoneInfo(p.zone).std) })];
    }

    case 'GET /example/GiaE':
      return [200, 'application/rss+xml; charset=utf-8', rss()];
  }
  return [404, TEXT, 'not found\n'];
}

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    let out;
    try {
      const url = new URL(req.url, 'http://127.0.0.1');
      out = route(req.method, url.pathname, url.searchParams, Buffer.concat(chunks));
    } catch (e) {
      out = [500, TEXT, 'server error: ' + e.message + '\n'];
    }
    res.writeHead(out[0], { 'Content-Type': out[1] });
    res.end(out[2]);
  });
});
server.listen(Number(process.argv[2] || 0), '127.0.0.1', () => {
  process.stdout.write('LISTENING ' + server.address().port + '\n');
});

CREATE TABLE words (id INTEGER PRIMARY KEY, title TEXT NOT NULL, text TEXT NOT NULL);
INSERT INTO words VALUES (1, 'a / à', '<b>a</b> est le verbe avoir : il <i>a</i> faim.<br><b>à</b> est une préposition : il va <i>à</i> Paris. Astuce : si l’on peut dire <i>avait</i>, on écrit <b>a</b>.');
INSERT INTO words VALUES (2, 'et / est', '<b>et</b> relie deux mots : du pain <i>et</i> du sel.<br><b>est</b> vient du verbe être : il <i>est</i> tard. Astuce : si l’on peut dire <i>était</i>, on écrit <b>est</b>.');
INSERT INTO words VALUES (3, 'ou / où', '<b>ou</b> marque un choix : thé <i>ou</i> café.<br><b>où</b> indique le lieu ou le temps : <i>où</i> vas-tu ? Astuce : si l’on peut dire <i>ou bien</i>, on écrit <b>ou</b>.');
INSERT INTO words VALUES (4, 'ce / se', '<b>ce</b> montre une chose : <i>ce</i> livre.<br><b>se</b> accompagne un verbe : il <i>se</i> lave. Astuce : au pluriel, <b>ce</b> devient <i>ces</i>.');
INSERT INTO words VALUES (5, 'quand / quant / qu’en', '<b>quand</b> marque le temps : <i>quand</i> viens-tu ?<br><b>quant à</b> veut dire « pour ce qui est de ».<br><b>qu’en</b> est <i>que</i> suivi de <i>en</i> : <i>qu’en</i> penses-tu ?');

CREATE TABLE lemmi (id INTEGER PRIMARY KEY, gruppo INTEGER NOT NULL DEFAULT 0, dizionario INTEGER NOT NULL, lemma TEXT NOT NULL, testo TEXT NOT NULL);
CREATE TABLE indice (indice INTEGER, dizionario INTEGER, parola TEXT, id INTEGER);
INSERT INTO lemmi (id, gruppo, dizionario, lemma, testo) VALUES
(1, 0, 0, 'a', '<p><b>a</b> s. f. o m. inv. Prima lettera dell''alfabeto italiano.</p>'),
(2, 0, 0, 'abaco', '<p><b>abaco</b> s. m. (pl. -chi) Tavoletta per eseguire i calcoli.</p>'),
(3, 0, 0, 'abitare', '<p><b>abitare</b> v. intr. Avere dimora in un luogo.</p><p>Forme: <a name="fulltext0">abito</a>, <a name="fulltext1">abiti</a>, <a name="fulltext2">abita</a>.</p>'),
(4, 0, 0, 'acqua', '<p><b>acqua</b> s. f. Liquido incolore, inodore e insapore.</p>'),
(5, 4, 0, 'acquetta', '<p><b>acquetta</b> s. f. Dim. di acqua; pioggia leggera.</p>'),
(6, 0, 0, 'bello', '<p><b>bello</b> agg. Che suscita un''impressione piacevole.</p>'),
(7, 0, 0, 'casa', '<p><b>casa</b> s. f. Edificio per abitazione.</p>'),
(900001, 0, 0, 'coniugazione di abitare', '<table><tr><td>io abito</td><td>noi abitiamo</td></tr><tr><td>tu abiti</td><td>voi abitate</td></tr></table>'),
(950001, 0, 0, 'sinonimi di bello', '<p>grazioso, leggiadro, piacevole, attraente</p>'),
(10, 0, 1, 'about', '<p><b>about</b> prep. Intorno a, circa.</p>'),
(11, 0, 1, 'apple', '<p><b>apple</b> s. Mela.</p>'),
(12, 0, 1, 'book', '<p><b>book</b> s. Libro.</p>');
INSERT INTO indice (indice, dizionario, parola, id) VALUES
(2, 0, 'a', 1), (2, 0, 'abaco', 2), (2, 0, 'abitare', 3), (2, 0, 'acqua', 4), (2, 0, 'acquetta', 5),
(2, 0, 'bello', 6), (2, 0, 'casa', 7), (2, 0, 'coniugazione di abitare', 900001), (2, 0, 'sinonimi di bello', 950001),
(999, 0, 'abitare', 3), (999, 0, 'abito', 3), (999, 0, 'abiti', 3), (999, 0, 'abita', 3), (999, 0, 'acque', 4),
(999, 0, 'belli', 6), (999, 0, 'case', 7), (2, 1, 'about', 10), (2, 1, 'apple', 11), (2, 1, 'book', 12);

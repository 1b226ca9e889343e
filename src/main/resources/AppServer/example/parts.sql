CREATE TABLE IF NOT EXISTS parts (id INT PRIMARY KEY, name VARCHAR(40));
MERGE INTO parts KEY (id) VALUES (1, 'Oil filter'), (2, 'Brake pad'), (3, 'Wiper blade'), (4, 'Spark plug');

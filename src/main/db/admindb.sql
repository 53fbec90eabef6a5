-- admindb: the vendor's update club / serial database that ScoutAdmin (product 17) reads over
-- MySQL's protocol (database.MysqlDbConfig). MySQL/MariaDB SQL; load with
--   mariadb admindb < src/main/db/admindb.sql
-- Tables and columns as the code's SQL and DbEntity classes use them (app.model2.UpdateClubMember,
-- Serial, Invoice, InvoiceItem, app.model.LicenseModule, shop.OfferVariant, app/invoice panels).

-- update club members (UpdateClubMember.save / loadRecords, UpdateclubPanel)
CREATE TABLE updateclub (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  VORNAME VARCHAR(255),
  NAME VARCHAR(255),
  FIRMA VARCHAR(255),
  STRASSE VARCHAR(255),
  PLZ VARCHAR(20),
  ORT VARCHAR(255),
  LAND VARCHAR(100),
  MAIL VARCHAR(255),
  KONTOINHABER VARCHAR(255),
  KONTONR VARCHAR(50),
  BANK VARCHAR(255),
  BLZ VARCHAR(20),
  IBAN VARCHAR(50),
  BIC VARCHAR(20),
  SERIAL VARCHAR(32),
  DATUM_REGISTER DATE,
  DATUM_ABLAUF DATE,
  BETRAG DECIMAL(10,2),
  STEUERSATZ DECIMAL(5,2),
  BEMERKUNGEN TEXT,
  ABBUCHUNG DATE,
  VERLAENGERUNG DATE,
  NICHT_ABBUCHEN INT DEFAULT 0,
  GESPERRT INT DEFAULT 0,
  DATUM_RECHNUNG DATE,
  RECHNUNGSNR VARCHAR(50),
  RECHNUNG_DOWNLOAD DATE,
  RECHNUNG_STATUS INT DEFAULT 0,
  uuid_kunde VARCHAR(36),
  uuid_vertrag VARCHAR(36)
);

-- serials (app.model2.Serial); only IDs above 58000 count as free serials (Serial.findUnused,
-- generateSerials, SerialManagerPanel), so new serials start there
CREATE TABLE serials (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SERIAL VARCHAR(32),
  PROGRAM VARCHAR(50),
  VERSION INT DEFAULT 0,
  USEDTIMES INT DEFAULT 0,
  VERGABE DATETIME,
  STATUS INT DEFAULT 0,
  NAME VARCHAR(255)
) AUTO_INCREMENT=58001;

-- the members with the program of their serial (read by every member list and UpdateClubMember)
CREATE VIEW updateclub_view AS
  SELECT u.*, s.PROGRAM FROM updateclub u LEFT JOIN serials s ON s.SERIAL = u.SERIAL;

-- additional modules of a serial (app.model.LicenseModule, Serial.saveModules)
CREATE TABLE module (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SERIAL VARCHAR(32),
  MODUL INT
);

-- activations of serials (UniversalSearchPanel)
CREATE TABLE register (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  NAME VARCHAR(255),
  MAIL VARCHAR(255),
  SERIAL VARCHAR(32),
  PROGRAM VARCHAR(50),
  DATUM DATETIME
);

-- invoices (app.model2.Invoice, InvoicePanel, PaymentEntryPanel, AppUtils credit export)
CREATE TABLE rechnungen (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idUpdateKunde INT,
  TYP INT DEFAULT 0,
  empfaenger VARCHAR(255),
  NR VARCHAR(50),
  nrPrefix VARCHAR(20),
  nrCount INT,
  mail VARCHAR(255),
  land VARCHAR(100),
  datum DATE,
  dFaellig DATE,
  Gesamtbetrag DECIMAL(10,2),
  zahlungsart INT DEFAULT 0,
  dRechnungsversand DATE,
  dLeistung DATE,
  dLastschrift DATE,
  dRuecklastschrift DATE,
  dMahnung1 DATE,
  dMahnung2 DATE,
  dMahnung3 DATE,
  dZahlung DATE,
  geldeingang INT DEFAULT 0,
  dGutschrift DATE,
  dExportGutschrift DATETIME
);

-- invoice positions (app.model2.InvoiceItem, InvoiceEditPanel)
CREATE TABLE r_positionen (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idRechnung INT,
  BEZEICHNUNG VARCHAR(255),
  MENGE DECIMAL(10,2),
  STEUERSATZ DECIMAL(5,2),
  eBrutto DECIMAL(10,2)
);

-- web shop orders (OrdersPanel, Invoice.createFromOrder)
CREATE TABLE shop_bestellung (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ID_RECHNUNG INT,
  DATUM_REGISTER DATE,
  FIRMA VARCHAR(255),
  NAME VARCHAR(255),
  VORNAME VARCHAR(255),
  STRASSE VARCHAR(255),
  PLZ VARCHAR(20),
  ORT VARCHAR(255),
  LAND VARCHAR(100),
  MAIL VARCHAR(255),
  KONTOINHABER VARCHAR(255),
  BANK VARCHAR(255),
  IBAN VARCHAR(50),
  BIC VARCHAR(20),
  SERIAL VARCHAR(32),
  zahlungsart INT DEFAULT 0,
  id_angebote VARCHAR(255),
  bemerkungen TEXT
);

-- web shop offers and their variants (ShopOffersPanel, InvoiceItem.parseOfferList, OfferVariant)
CREATE TABLE shop_angebote (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  TITEL VARCHAR(255),
  BESCHREIBUNG TEXT
);

CREATE TABLE shop_angebote_sub (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ID_ANGEBOT INT,
  BEZEICHNUNG VARCHAR(255),
  PROGRAM VARCHAR(50),
  VERSION INT,
  PREIS DECIMAL(10,2)
);

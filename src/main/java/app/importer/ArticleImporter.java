package app.importer;

import Control.Main;

import Tools.NumberParser;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.dialogs.ProgressDialog;
import Tools.util.TextUtil;

import app.article.model.Article;
import app.contacts.AppUtils;
import app.units.UnitAccess;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.table.DefaultTableModel;

/**
 * Imports table rows as articles (R_ARTIKEL). The mapping holds one code per table column, as
 * offered by the import dialog's article field list: 0 skip, 1 article number, 2 EAN, 4 category,
 * 5 name, 6 manufacturer, 7 short description, 8 long description, 10 stock, 11 unit, 12 warning
 * threshold, 14 VAT rate, 15 purchase price, 16 net / 17 gross sales price, 18 weight, 19 weight with
 * packing, 20 web link, 1000 + id an existing user-defined field, 40 a new user-defined field named
 * after the column.
 */
public final class ArticleImporter {

	private static final String FIELD_IDENT = "Artikel";

	/**
	 * Static, so all calls share these caches. importArticles resets both at its start.
	 */
	private static HashMap fieldIdsByName;
	private static HashMap categoryIds;

	/**
	 * With update an article whose EAN or article number is already stored is overwritten with the
	 * row's values; otherwise every row becomes a new article.
	 * @return number of stored articles
	 */
	public static int importArticles(DefaultTableModel model, ArrayList a_mapping, ProgressDialog a_monitor, boolean update) {
		a_monitor.setMessage("Artikel importieren...");
		// Reset per run, so ids looked up in an earlier import are not reused.
		fieldIdsByName = new HashMap();
		categoryIds = new HashMap();
		int number_imported = 0;
		for (int i = 0; i < model.getRowCount(); ++i) {
			if (a_monitor.isCancelled()) {
				break;
			}
			Article article = null;
			if (update) {
				article = findExisting(model, a_mapping, i);
			}
			if (article == null) {
				article = new Article();
			}
			ArrayList fields = new ArrayList();
			for (int j = 0; j < model.getColumnCount(); ++j) {
				// a_mapping needs one entry per table column; a shorter list throws.
				int n = ((Integer) a_mapping.get(j)).intValue();
				if (n == 0) {
					continue;
				}
				// Cells are cast to String, so a cell of another type throws ClassCastException.
				String value = (String) model.getValueAt(i, j);
				// Blank cells are skipped, so in update mode they never overwrite an existing
				// article's value.
				if (value == null || value.trim().isEmpty()) {
					continue;
				}
				applyField(model.getColumnName(j), article, value.trim(), n, fields);
			}
			// Only a positive insert() result counts the row. User-defined fields are saved only
			// then, with article.itemId.
			if (article.insert() > 0) {
				if (!fields.isEmpty()) {
					saveFields(fields, article.itemId);
				}
				++number_imported;
			}
			// Progress also advances for rows that failed to store. On cancel the loop stops
			// before the current row.
			a_monitor.increment();
		}
		a_monitor.setOverrideValue(number_imported);
		return number_imported;
	}

	/**
	 * The stored article with the row's EAN, else with its article number; null when none is found.
	 */
	private static Article findExisting(DefaultTableModel model, ArrayList a_mapping, int row) {
		String ean = null;
		String number = null;
		for (int j = 0; j < model.getColumnCount(); ++j) {
			int n = ((Integer) a_mapping.get(j)).intValue();
			String value = (String) model.getValueAt(row, j);
			if (TextUtil.isBlank(value)) {
				continue;
			}
			// If several columns carry the same code, the last non-blank one wins.
			if (n == 2) {
				ean = value.trim();
			} else if (n == 1) {
				number = value.trim();
			}
		}
		Article found = null;
		if (ean != null) {
			// The EAN is tried first. The article number is used only when no EAN is given or it
			// matches nothing.
			found = Article.findByCode(ean, true);
		}
		if (found == null && number != null) {
			found = Article.findByCode(number, false);
		}
		return found;
	}

	private static void applyField(String column_name, Article article, String value, int field_code, ArrayList fields) {
		if (field_code == 1) {
			article.articleNumber = value;
		} else if (field_code == 2) {
			article.ean = value;
		} else if (field_code == 4) {
			article.categoryId = findOrCreateCategory(value);
		} else if (field_code == 5) {
			article.name = value;
		} else if (field_code == 6) {
			article.manufacturer = value;
		} else if (field_code == 7) {
			article.description = value;
		} else if (field_code == 8) {
			article.remarks = value;
		} else if (field_code == 20) {
			article.webLink = value;
		} else if (field_code == 10) {
			article.stock = NumberParser.parseDecimal(value, 4);
		} else if (field_code == 11) {
			article.unitId = UnitAccess.unitIdOf(value);
		} else if (field_code == 12) {
			article.minStock = NumberParser.parseDecimal(value, 4);
		} else if (field_code == 14) {
			// A rate that matches no stored rate (-1) leaves the article's rate unchanged. 0 is
			// applied.
			int rateId = findTaxRateId(value);
			if (rateId >= 0) {
				article.taxRateId = rateId;
			}
		} else if (field_code == 15) {
			article.purchasePrice = NumberParser.parseDecimal(value, 4);
		} else if (field_code == 16) {
			article.sellPrice = NumberParser.parseDecimal(value, 4);
			// Codes 16 and 17 both set sellPrice, and gross records which was given. The later
			// column in the row wins.
			article.gross = false;
		} else if (field_code == 17) {
			article.sellPrice = NumberParser.parseDecimal(value, 4);
			article.gross = true;
		} else if (field_code == 18) {
			article.weight = NumberParser.parseDecimal(value, 4);
		} else if (field_code == 19) {
			article.weightWithPacking = NumberParser.parseDecimal(value, 4);
		} else if (field_code > 1000) {
			VariableField child = AppUtils.createEntry(field_code - 1000, value);
			// A value that createEntry turns into null is dropped.
			if (child != null) {
				fields.add(child);
			}
		} else if (field_code == 40) {
			// Code 40 creates a user-defined field named after the column once per run.
			Integer id = (Integer) fieldIdsByName.get(column_name);
			if (id == null) {
				// -1 requests a new field. Ids <= 0 are not cached, so a failed create is retried
				// on the next row with that column.
				id = VariableStore.saveField(-1, FIELD_IDENT, column_name);
				if (id.intValue() > 0) {
					fieldIdsByName.put(column_name, id);
				}
			}
			if (id.intValue() > 0) {
				VariableField child = new VariableField();
				child.id = id;
				child.value = value;
				fields.add(child);
			}
		}
	}

	/**
	 * Values of a field the article already holds are overwritten instead of stored a second time.
	 */
	private static void saveFields(ArrayList fields, int articleId) {
		ArrayList stored = VariableStore.loadFields(FIELD_IDENT, articleId);
		// When loadFields returns null, every value is saved as new.
		if (stored != null) {
			Iterator is = fields.iterator();
			while (is.hasNext()) {
				VariableField field = (VariableField) is.next();
				for (Object o : stored) {
					VariableField old = (VariableField) o;
					// Only stored values with dataId > 0 are reused, and the first match per field
					// id wins.
					if (old.id == field.id && old.dataId > 0) {
						field.dataId = old.dataId;
						break;
					}
				}
			}
		}
		VariableStore.saveValues(fields, articleId);
	}

	/**
	 * The id of the category with this name; an unknown name is created as a top-level category.
	 */
	private static int findOrCreateCategory(String name) {
		// Keys are lower-cased to match the case-insensitive SQL lookup, so "Tools" and "TOOLS"
		// share one entry.
		Integer cached = (Integer) categoryIds.get(name.toLowerCase());
		if (cached != null) {
			return cached.intValue();
		}
		int id = queryCategoryId(name);
		// The new category's id is read back by name. If that still fails, 0 is returned and not
		// cached, so the next row tries again.
		if (id <= 0) {
			AppUtils.saveCategory(0, 0, name);
			id = queryCategoryId(name);
		}
		if (id > 0) {
			categoryIds.put(name.toLowerCase(), Integer.valueOf(id));
		}
		// Never negative.
		return Math.max(id, 0);
	}

	private static int queryCategoryId(String name) {
		try (PreparedStatement ps = Main.getSecondaryConnection().getConnection()
				.prepareStatement("SELECT ID FROM R_KATEGORIEN WHERE UPPER(NAME)=UPPER(?) ORDER BY ID")) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					return rs.getInt(1);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 0 both when no category matches and after an SQL error.
		return 0;
	}

	/**
	 * The id of the stored VAT rate with this percentage (e.g. "19", "19 %", "7,0"); 0 for a rate of
	 * 0, -1 when no stored rate matches.
	 */
	private static int findTaxRateId(String text) {
		// The percent sign is removed before parsing, e.g. "19 %" becomes "19". Text that does not
		// parse gives -1.
		BigDecimal rate = NumberParser.parseFixed(text.replace("%", "").trim(), 2, true);
		if (rate == null) {
			return -1;
		}
		// A zero rate returns id 0 without comparing stored rates.
		if (rate.signum() == 0) {
			return 0;
		}
		// Only ids 1 to 3 are compared. compareTo ignores scale, so 19 and 19.00 match.
		for (int id = 1; id <= 3; id++) {
			if (AppUtils.getTaxRate(id).compareTo(rate) == 0) {
				return id;
			}
		}
		return -1;
	}
}

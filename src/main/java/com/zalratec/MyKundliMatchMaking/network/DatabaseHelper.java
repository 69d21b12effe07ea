package com.zalratec.MyKundliMatchMaking.network;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class DatabaseHelper extends SQLiteOpenHelper {

	protected Context context;
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
	 */
	private static int DB_VERSION = 3;

	public DatabaseHelper(Context context) {
		super(context, "MYKMM", null, DB_VERSION);
		this.context = context;
	}

	// Runs every <statement> element of the given raw XML resource as SQL
	private void runSqlScript(SQLiteDatabase db, int id) {
		InputStream in = null;
		NodeList statements = null;
		try {
			in = context.getResources().openRawResource(id);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = factory.newDocumentBuilder();
			Document doc = docBuilder.parse(in, null);
			statements = doc.getElementsByTagName("statement");

			for (int i = 0; i < statements.getLength(); i++) {
				// Runs the first child node's value as the SQL text. A statement element with no
				// children throws and fails the whole creation.
				db.execSQL(statements.item(i).getChildNodes().item(0).getNodeValue());
			}

		} catch (Throwable e) {
			AppUtils.showAlert(context, "Error", e.getMessage());
			// Rethrown so that SQLiteOpenHelper rolls the creation back and tries again on the next
			// open, instead of keeping a half-built database.
			throw new RuntimeException(e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		runSqlScript(db, R.raw.sqlcountry);
		runSqlScript(db, R.raw.sqltimezone);
		runSqlScript(db, R.raw.sqlcity);
		runSqlScript(db, R.raw.sqlhoroscope);
		runSqlScript(db, R.raw.sqllocalonlinechartrelation);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only tblCity is dropped. onCreate then runs all five scripts, so the city and relation
		// scripts run twice, and oldVersion and newVersion are never read.
		db.execSQL("DROP TABLE IF EXISTS tblCity");
		runSqlScript(db, R.raw.sqlcity);
		runSqlScript(db, R.raw.sqllocalonlinechartrelation);

		onCreate(db);
	}

}

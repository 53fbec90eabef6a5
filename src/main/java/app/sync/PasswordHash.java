/*
 * Salts and hashes passwords, and checks a password against a stored Base64 hash and salt. The
 * constructor draws a random 32-byte salt and keeps both values as Base64; verifyPassword decodes
 * a stored pair and repeats the same hashing. Both go through hashPassword, so changing it makes
 * verifyPassword reject every pair made before the change. loadChanges maps query rows to
 * SyncLogEntry objects.
 */
package app.sync;

import Control.Main;
import Control.data.DbQuery;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import javax.xml.bind.DatatypeConverter;

public class PasswordHash {


	public PasswordHash(String password) {
		this.password = password;
		
		
		try {
			SecureRandom random;
			random = SecureRandom.getInstance("SHA1PRNG");
			
			// 32 bytes encode to 44 Base64 characters with one padding sign, the same length as
			// the encoded 32-byte SHA-256 result.
			byte[] salt = new byte[32];
			
			random.nextBytes(salt);
			
			passwordHash = DatatypeConverter.printBase64Binary(hashPassword(HASH_ITERATIONS, this.password, salt));
			this.salt = DatatypeConverter.printBase64Binary(salt);
		} catch (NoSuchAlgorithmException e) {
			System.err.println("Pwd-Hash Algorithm: " + e);
		}
	}

	public final String getHash(){
		return passwordHash;
	}
	
	public final String getSalt(){
		return salt;
	}
	
	private String passwordHash, salt;
	private final String password;
	
	private final static int HASH_ITERATIONS = 100;
	
	private static byte[] hashPassword(int iterations, String password, byte[] salt) {

		try {
			MessageDigest digest;
			digest = MessageDigest.getInstance("SHA-256");
			digest.reset();
			// The salt goes in before the UTF-8 password bytes, so the first digest covers the
			// salt followed by the password.
			digest.update(salt);
						
			byte[] hash = (digest.digest(password.getBytes("UTF-8")));
	
			// re-hash the salted digest a fixed number of times
			for (int i = 0; i < HASH_ITERATIONS; i++) {
	
				digest.reset();
	
				// Each round digests the previous 32-byte result; with HASH_ITERATIONS at 100 that
				// makes 101 SHA-256 passes in total.
				hash = digest.digest(hash);
			}
			
			return hash;
		} catch (NoSuchAlgorithmException e) {
			System.err.println("Pwd-Hash Algorithm: " + e);
		} catch (UnsupportedEncodingException e) {
			System.err.println("Pwd-Hash Encoding: " + e);
		}
		return null;
	}
	
	public static boolean verifyPassword(String password, String hash, String salt){
		if(SyncHelper.isBlank(hash) || SyncHelper.isBlank(salt)) return false;
		
		byte[] reference = DatatypeConverter.parseBase64Binary(hash);
		
		byte[] userHash = hashPassword(HASH_ITERATIONS, password, DatatypeConverter.parseBase64Binary(salt));
		// hashPassword returns null only if SHA-256 or UTF-8 is unavailable, and that case counts
		// as a mismatch.
		if(userHash == null) return false;
		return Arrays.equals(userHash, reference);
	}
	
	protected static ArrayList loadChanges(String sql){
		DbQuery dbq;
		(dbq = Main.getSecondaryConnection()).executeSqlLogged(sql);
		ArrayList list = new ArrayList();
		while(dbq.nextRow()){
			SyncLogEntry le;
			(le = new SyncLogEntry()).logId = dbq.getIntField("ID");
			le.uuid = UUID.fromString(dbq.getText("UUID"));
			le.objectUuid = UUID.fromString(dbq.getText("UUID_OBJECT"));
			le.tableName = dbq.getText("TABLENAME");
			le.fieldName = dbq.getText("FIELDNAME");
			le.newValue = dbq.getText("NEW_VALUE");
			le.savedTime = dbq.getTimestamp("TS_SAVED");
			le.commitTime = dbq.getTimestamp("TS_COMMIT");
			le.customerId = dbq.getIntField("ID_CUSTOMER");
			le.deviceId = dbq.getIntField("ID_DEVICE");
			le.changeType = dbq.getIntField("CHANGE_TYPE");
			list.add(le);
		}
		return list;
	}
	
}

package com.solrovia.model;

import com.solrovia.model.social.SocialFeedType;
import com.solrovia.util.AESUtil;

/**
 * Instances of this class must be built using {@link #build(String)}. It process the encrypted keys and secrets into
 * the internal {@code key} and {@code secret} which you can access using {@link #getKey()} and {@link #getSecret()}
 * respectively.
 *
 */
public class ShareInfo {

    private Integer appId;
    private SocialFeedType type;
    private String key;
    private String secret;
    /**
     * Ciphertexts that build turns into key and secret; they must be set before build is called.
     */
    private String key_encrypted;
    private String secret_encrypted;

    /**
     * Only the first 16 characters of encryption_key are used as the AES key, so a 32-character
     * value contributes characters 0 to 15 only. key is decrypted before secret.
     */
    public void build(String encryption_key) {
        try {
            key = AESUtil.decrypt(key_encrypted, encryption_key.substring(0, 16));
            secret = AESUtil.decrypt(secret_encrypted, encryption_key.substring(0, 16));
        } catch (Exception e) {
        }
    }

    public Integer getAppId() {
        return appId;
    }

    public String getKey() {
        return key;
    }

    public String getKey_encrypted() {
        return key_encrypted;
    }

    public String getSecret() {
        return secret;
    }

    public String getSecret_encrypted() {
        return secret_encrypted;
    }

    public SocialFeedType getType() {
        return type;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKey_encrypted(String key_encrypted) {
        this.key_encrypted = key_encrypted;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSecret_encrypted(String secret_encrypted) {
        this.secret_encrypted = secret_encrypted;
    }

    public void setType(SocialFeedType type) {
        this.type = type;
    }

}

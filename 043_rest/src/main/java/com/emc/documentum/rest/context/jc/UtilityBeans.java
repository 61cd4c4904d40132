/*
 * Spring configuration that registers two beans: a Crypto assembled through SymmetricCryptoBuilder
 * from every UtilityConfig crypto setting, and a gzip Compressor. The class has the highest
 * precedence among ordered configurations.
 */
package com.emc.documentum.rest.context.jc;

import com.emc.documentum.rest.common.compress.Compressor;
import com.emc.documentum.rest.common.compress.impl.GzipCompressorImpl;
import com.emc.documentum.rest.common.crypto.Crypto;
import com.emc.documentum.rest.common.crypto.impl.SymmetricCryptoBuilder;
import com.emc.documentum.rest.config.UtilityConfig;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

@Order(Ordered.HIGHEST_PRECEDENCE)
@Configuration
public class UtilityBeans {
    @Bean(name = "crypto")
    public Crypto crypto() {
        // Reading UtilityConfig.INSTANCE here triggers its constructor, so the utility property
        // file is registered before the first setting is read.
        UtilityConfig config = UtilityConfig.INSTANCE;
        // Each setting is passed as read, with strings left unparsed, including the
        // crypto-disabled flag; build is called last, after every setter.
        return new SymmetricCryptoBuilder().jceProviderName(config.cryptoProvider())
                .jceProviderClass(config.cryptoProviderClass())
                .jceProviderForceReplace(config.cryptoProviderForceReplace())
                .jceMode(config.cryptoProviderJsafeJCEMode())
                .algorithm(config.cryptoAlgorithm())
                .algorithmParametersClass(config.cryptoAlgorithmParametersClass())
                .keyAlgorithm(config.keyAlgorithm())
                .randomAlgorithm(config.randomAlgorithm())
                .keySize(config.cryptoKeySize()).blockSize(config.cryptoBlockSize()).keySalt(config.cryptoKeySalt())
                .cryptoDisabled(config.cryptoDisabled()).build();
    }

    @Bean(name = "compressor")
    public Compressor compressor() {
        return new GzipCompressorImpl();
    }
}

/*
 * One of the wrapper interfaces GZLWrapper bundles; no member is called on it here.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

interface DomainServiceWrapper

package com.lorvivo.tv.bean;

/**
 * The DoH lookup's answer, read as the DNS lookup's ConfigBean.
 */
public class ConfigBeanDoh extends ConfigBean {
}

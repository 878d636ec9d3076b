/*
 * A plain holder for a proof's name, code and mandatory flag, all kept as strings.
 */
package com.selvivia.model;

public class Conc_pojo {
    public String proofName, proofCode,proofMandatory;
}

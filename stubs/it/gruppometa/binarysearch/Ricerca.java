/* Stand-in for the search-engine library, which no registry serves: one queued search. */
package it.gruppometa.binarysearch;

public class Ricerca
{
  public RicercaListener listener;
  public String keyword;
  public int indice;
  public boolean mostraPrimoRisultato;
  public int dizionario;

  public Ricerca(RicercaListener listener, String keyword, int indice, boolean mostraPrimoRisultato, int dizionario)
  {
    this.listener = listener;
    this.keyword = keyword;
    this.indice = indice;
    this.mostraPrimoRisultato = mostraPrimoRisultato;
    this.dizionario = dizionario;
  }
}

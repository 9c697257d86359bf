package sk.fenlavo.projects.signito.data.dto.documents

/*
Reprezentacia dokumnentu, kde uz ma nazov a obsah v sebe
 */
open class DocumentItemEditWithIdDTO: DocumentItemEditDTO() {

    /*
    ID polozky dokumentu
     */
    var docItemId: String? = null
}

package sk.fenlavo.projects.signito.client.ids

import sk.fenlavo.projects.signito.data.dto.file.FileDTO

/**
 * Document uploaded to server
 */
data class UploadedDocumentId(val file: FileDTO)
